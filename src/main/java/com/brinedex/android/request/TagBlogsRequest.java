package com.brinedex.android.request;

public class TagBlogsRequest extends BaseRequest {
	/** Blogs labelled with tag, ten per page. */
	public TagBlogsRequest(String tag, int page) {
		super(false);
		put("r", "microtrans.Microtrans.TagBlogs");
		put("rpp", "10");
		putString("tag", tag);
		putInt("page", page);
	}
}
