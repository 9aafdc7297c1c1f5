package com.brinedex.android.request;

public class CheckSessionRequest extends BaseRequest {
	/** The reply's result is "0" when the session was replaced by a login elsewhere. */
	public CheckSessionRequest() {
		super(false);
		put("r", "users.Data.CheckSession");
	}
}
