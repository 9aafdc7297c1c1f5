/*
 * Holds a city code and name read from JSON; both stay null unless the object has a cityCode key.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CityCode {
	private String code;
	private String name;
	private JSONObject json;

	public CityCode(JSONObject json) {
		this.json=json;
		parse();
	}

	private void parse(){
		// If cityCode exists but cityName doesn't, code is kept, name stays null and the exception
		// is only printed.
		if (json.has("cityCode")) {
			try {
				code=json.getString("cityCode");
				name=json.getString("cityName");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
