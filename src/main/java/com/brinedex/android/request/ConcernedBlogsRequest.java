/*
 * Fetches a page of 20 concerned blogs for a user id, with info_is_forward fixed at 2.
 */
package com.brinedex.android.request;

public class ConcernedBlogsRequest extends BaseRequest {
	public ConcernedBlogsRequest(String userId, int page) {
		super(false);
		put("r", "microtrans.Microtrans.ConcernedBlogs");
		put("rpp", "20");
		put("info_is_forward","2");
		putString("user_id", userId);
		putInt("page", page);
	}
	
	
}
