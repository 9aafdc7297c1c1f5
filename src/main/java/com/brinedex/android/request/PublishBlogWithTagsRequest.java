/*
 * Uses the publish action like PublishBlogRequest but adds the chosen city code. The picture is
 * attached as a file through setPictureFile instead of being sent as a string.
 */
package com.brinedex.android.request;

import java.io.File;

public class PublishBlogWithTagsRequest extends BaseRequest {
	public PublishBlogWithTagsRequest(String tags, String content, double latitude, double longitude, String location) {
		super(true);
		put("r", "microtrans.microtrans.publishBlog");
		put("from", "android");
		putString("tags", tags);
		putDouble("latitude", latitude);
		putDouble("longitude", longitude);
		putString("content", content);
		putString("location", location);
	}

	public void setPictureFile(File picture) {
		addImage(picture);
	}
}
