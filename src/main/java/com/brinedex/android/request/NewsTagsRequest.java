/*
 * Requests the news tag list for the chosen city.
 */
package com.brinedex.android.request;

public class NewsTagsRequest extends BaseRequest {
	public NewsTagsRequest(){
		super(true);
		put("r", "users.systemTags.newsTagsList");
	}
}
