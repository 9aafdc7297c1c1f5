/*
 * Starts a user search; setKeywordPage adds the keywords and the page to send.
 */
package com.brinedex.android.request;

public class UserSearchRequest extends BaseRequest {
	public UserSearchRequest() {
		super(false);
		putString("r", "users.data.searchuser");
	}
	
	public void setKeywordPage(String keywords, int page) {
		putString("keywords", keywords);
		putInt("page", page);
	}
}
