/*
 * Builds a blog post from content, tags, coordinates and location, marked with from=android.
 */
package com.brinedex.android.request;

public class PublishBlogRequest extends BaseRequest {
	public PublishBlogRequest(String content, String tags, double latitude, double longitude, String location) {
		super(false);
		put("r", "microtrans.Microtrans.PublishBlog");
		put("from", "android");
		putString("content", content);
		putString("tags", tags);
		putDouble("latitude", latitude);
		putDouble("longitude", longitude);
		putString("location", location);
	}

	/**
	 * Sends the same parameters plus pic, passed as a string value rather than as the uploaded
	 * file used by PublishBlogWithTagsRequest.
	 */
	public PublishBlogRequest(String content, String tags, double latitude, double longitude, String location, String pic) {
		super(false);
		put("r", "microtrans.Microtrans.PublishBlog");
		put("from", "android");
		putString("content", content);
		putString("tags", tags);
		putDouble("latitude", latitude);
		putDouble("longitude", longitude);
		putString("location", location);
		putString("pic", pic);
	}

}
