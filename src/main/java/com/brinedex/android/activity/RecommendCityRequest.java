/*
 * Request whose only parameter, r, names the recommended-city call. addParam forwards each
 * key-value pair to the base class's put.
 */
package com.brinedex.android.activity;

import com.brinedex.android.request.BaseRequest;

class RecommendCityRequest extends BaseRequest {
	final ChangeCity cityActivity;
	public RecommendCityRequest(ChangeCity cityActivity) {
		super(false);
		this.cityActivity = cityActivity;
		addParam("r", "users.RecommendCity.index");
	}

	void addParam(String key, String value) {
		put(key, value);
	}
}
