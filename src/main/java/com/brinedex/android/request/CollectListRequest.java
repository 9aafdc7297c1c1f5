/*
 * Fetches one page of collected entries from the NewsCategory table.
 */
package com.brinedex.android.request;

public class CollectListRequest extends BaseRequest {
	public CollectListRequest(int page) {
		super(false);
		put("r", "users.collect.getCollects");
		putString("sourceTable","NewsCategory");
		putInt("page", page);
	}
}
