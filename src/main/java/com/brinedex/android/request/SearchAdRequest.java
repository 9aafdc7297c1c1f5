/*
 * Searches ads for the explore position in the chosen city.
 */
package com.brinedex.android.request;

public class SearchAdRequest extends BaseRequest {
	public SearchAdRequest(){
		super(true);
		put("r", "users.Advertisement.searchAd");
		putString("position", "explore");
	}
}
