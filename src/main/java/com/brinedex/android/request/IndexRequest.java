/*
 * Requests the index action, scoped to the chosen city by BaseRequest.
 */
package com.brinedex.android.request;

public class IndexRequest extends BaseRequest {

	public IndexRequest() {
		super(true);
		put("r", "users.index.index");
	}
}
