package com.brinedex.android.request;

public class ShareMoodRequest extends BaseRequest {
	/** The latest blog of each mood topic, with its counts. */
	public ShareMoodRequest() {
		super(false);
		put("r", "microtrans.Topic.ShareMood");
	}
}
