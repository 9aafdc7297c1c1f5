/*
 * Either fetches recommendations for one article id, or pages through recommended articles of a
 * classification in descending order; both are scoped to the chosen city.
 */
package com.brinedex.android.request;

public class RecommendArtsRequest extends BaseRequest {

	public RecommendArtsRequest(int id) {
		super(true);
		put("r", "users.index.GetRecommendArts");
		putInt("artid", id);
	}

	public RecommendArtsRequest(String classification, int page) {
		super(true);
		put("r", "users.index.SearchRecommendArts");
		putString("classification", classification);
		putInt("page", page);
		putString("sort", "desc");
	}

}
