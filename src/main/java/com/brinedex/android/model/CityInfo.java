/*
 * Parses a JSON string for a city's picture and introduction; if either key is missing,
 * JSONException is thrown from the constructor.
 */
package com.brinedex.android.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CityInfo implements Serializable {

	private String cityPic, cityIntro;

	public CityInfo(String json) throws JSONException {
		JSONObject cityName;
		cityName=new JSONObject(json);
		cityPic=cityName.getString("citypic");
		cityIntro=cityName.getString("cityintr");
		

	}

	public String getCityIntro() {
		return cityIntro;
	}

}
