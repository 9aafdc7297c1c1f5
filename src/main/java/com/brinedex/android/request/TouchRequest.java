package com.brinedex.android.request;

public class TouchRequest extends BaseRequest {
	/** Returns the users who touched within the last minute. */
	public TouchRequest() {
		super(false);
		put("r", "users.SNS.Touch");
	}
}
