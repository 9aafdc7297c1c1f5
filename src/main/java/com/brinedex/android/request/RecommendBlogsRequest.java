/*
 * Pages through blog search with the recommend and random flags set.
 */
package com.brinedex.android.request;

public class RecommendBlogsRequest extends BaseRequest {

	public RecommendBlogsRequest(int page) {
		super(false);
		put("r", "microtrans.microtrans.searchBlogs");
		put("isRecommend", "1");
		put("isRand", "1");
		putInt("page", page);
	}
	
}
