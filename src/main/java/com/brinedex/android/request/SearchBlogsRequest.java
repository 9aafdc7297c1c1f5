/*
 * Searches blogs either by a single id, or ten per page by author user id with info_is_forward
 * fixed at 2.
 */
package com.brinedex.android.request;

public class SearchBlogsRequest extends BaseRequest {
	public SearchBlogsRequest(String id) {
		super(false);
		put("r", "microtrans.Microtrans.SearchBlogs");
		putString("id", id);
	}

	public SearchBlogsRequest(String userId, int page) {
		super(false);
		put("r", "microtrans.Microtrans.SearchBlogs");
		put("rpp", "10");
		put("info_is_forward", "2");
		putInt("page", page);
		putString("user_id", userId);
	}
}
