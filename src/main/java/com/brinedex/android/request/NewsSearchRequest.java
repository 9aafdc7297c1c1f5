/*
 * Runs an article search with fixed edit, group, strip and snapshot flags and no city code.
 */
package com.brinedex.android.request;

public class NewsSearchRequest extends BaseRequest {
	public NewsSearchRequest() {
		super(false);
		put("r", "microtrans.art.search");
		put("news_is_edit","1");
		put("group","1");
		put("strip","1");
		put("snapshot","1");
	}
}
