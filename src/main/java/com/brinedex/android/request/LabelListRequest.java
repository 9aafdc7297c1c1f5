package com.brinedex.android.request;

public class LabelListRequest extends BaseRequest {
	/** The labels a user can pick for the profile, by class 1 to 4. */
	public LabelListRequest() {
		super(false);
		put("r", "users.systemTags.selfTagsList");
	}
}
