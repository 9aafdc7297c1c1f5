package com.brinedex.android.request;

public class ExploreRequest extends BaseRequest {
	/** The latest mood, who last touched and who last threw to the current user. */
	public ExploreRequest() {
		super(false);
		put("r", "users.index.Explore");
	}
}
