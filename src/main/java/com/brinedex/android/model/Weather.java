/*
 * Parses the weatherinfo object of a weather JSON string into the current city, weather,
 * temperature and wind line, plus five forecast slots. The first loop labels the slots with the
 * weekdays that follow the reported week. The second loop reads each slot's temperature, weather
 * and icon.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Weather {
	/**
	 * Monday to Sunday, indexed 0 to 6; the rotation below wraps 6 back to 0.
	 */
	private final String[] weekNames = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六","星期日" };

	private String[] weekdays, weathers, temps, images;
	private String temperature;
	private String weather;
	private String city;
	private String windInfo;

	public Weather(String json) throws JSONException {
		weekdays = new String[5];
		images = new String[5];
		weathers = new String[5];
		temps = new String[5];

		JSONObject jobData = new JSONObject(json).getJSONObject("weatherinfo");
		String firstWeek = jobData.getString("week");

		city = jobData.getString("city");
		weather = jobData.getString("weather1");
		temperature = jobData.getString("temp1");
		windInfo = jobData.getString("wind1") + "  " + jobData.getString("date_y") + "  "
				+ jobData.getString("week");

		// 未匹配到时取最后一天
		int w = weekNames.length - 1;
		for (int i = 0; i < weekNames.length; i++)
			if (weekNames[i].endsWith(firstWeek)) {
				w = i;
				break;
			}


		for (int i = 0; i < weekdays.length; i++) {
			// w advances before each assignment, so slot 0 is the day after the reported week:
			// Friday (4) gives Saturday, Sunday, Monday, Tuesday, Wednesday.
			if (w == 6)
				w = 0;
			else
				w++;
			weekdays[i] = weekNames[w];
		}


		// Slot i reads day k = i+2: temp and weather at k, and the day's first icon at 2k-1. For
		// i=2 that is temp4, weather4 and img7.
		for (int i = 0; i < 5; i++) {
			int k = i + 2;
			temps[i] = jobData.getString("temp" + k);
			weathers[i] = jobData.getString("weather" + k);
			images[i] = jobData.getString("img"+ (k * 2 - 1));
		}
	}

	public String getTemperature() {
		return temperature;
	}

	public String getWeekday(int i) {
		return weekdays[i];
	}

	public String getWind() {
		return windInfo;
	}

	public String getImage(int i) {
		return images[i];
	}

	public String getCity() {
		return city;
	}

	public String getDayWeather(int i) {
		return weathers[i];
	}
	public String getWeather() {
		return weather;
	}


	public String getDayTemp(int i) {
		return temps[i];
	}
}
