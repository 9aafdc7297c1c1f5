/*
 * Requests one page of article search results for a classification, scoped to the chosen city.
 */
package com.brinedex.android.request;

public class ArtByClassRequest extends BaseRequest {
	public ArtByClassRequest(String classification, int page) {
		super(true);
		put("r", "microtrans.art.search");
		putString("page", String.valueOf(page));
		putString("classification", classification);
	}
}
