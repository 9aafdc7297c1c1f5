/*
 * Reads a temperature range, a weather text and two icon names from weatherinfo; any missing key
 * throws JSONException.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 温度范围与天气描述。
 */
public class WeatherSummary {
	private String tempRange;
	private String weather;
	private String image1, image2;

	public WeatherSummary(String json) throws JSONException {
		JSONObject jobData = new JSONObject(json).getJSONObject("weatherinfo");
		String min = jobData.getString("temp2").replace("℃", "");
		String max = jobData.getString("temp1");
		// Only temp2 loses its ℃, so temp2 "3℃" and temp1 "12℃" give "3~12℃", with a single unit
		// at the end.
		tempRange = min + "~" + max;
		weather = jobData.getString("weather");
		image1 = jobData.getString("img1");
		image2 = jobData.getString("img2");
	}

	public String getTempRange() {
		return tempRange;
	}

	public String getWeather() {
		return weather;
	}

}
