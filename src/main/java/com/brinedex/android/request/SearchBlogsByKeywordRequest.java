/*
 * Pages through blog search; only the second form sends keywords, and the first sends nothing
 * beyond the page.
 */
package com.brinedex.android.request;

public class SearchBlogsByKeywordRequest extends BaseRequest {
	public SearchBlogsByKeywordRequest(int page) {
		super(false);
		put("r", "microtrans.Microtrans.SearchBlogs");
		putInt("page", page);
	}

	public SearchBlogsByKeywordRequest(String keywords, int page) {
		super(false);
		put("r", "microtrans.Microtrans.SearchBlogs");
		putString("keywords", keywords);
		putInt("page", page);
	}
}
