package com.brinedex.android.request;

import com.brinedex.android.activity.CszbApp;

public class DeleteCollectRequest extends BaseRequest {
	/** Drops the current user's subscription to a news category. */
	public DeleteCollectRequest(String categoryId) {
		super(false);
		put("r", "users.Collect.DelCollect");
		put("tableName", "NewsCategory");
		putString("sourceId", categoryId);
		putString("userId", CszbApp.getCurrentUserId());
	}
}
