package com.brinedex.android.request;

public class AddCollectRequest extends BaseRequest {
	/** Subscribes the current user to a news category. */
	public AddCollectRequest(String categoryId) {
		super(false);
		put("r", "users.Collect.AddCollect");
		put("tableName", "NewsCategory");
		putString("sourceId", categoryId);
	}
}
