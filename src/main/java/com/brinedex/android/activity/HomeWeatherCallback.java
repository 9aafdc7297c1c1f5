/*
 * On success, joins the temperature range and weather text with a space into cityWeather, then
 * shows it followed by two spaces and cityAddress. For example, range "20~25", weather "Sunny" and
 * address "Beijing" give "20~25 Sunny  Beijing". Failures leave the view unchanged.
 */
package com.brinedex.android.activity;

import com.brinedex.android.model.WeatherSummary;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONException;

/** 天气返回 处理器 */
class HomeWeatherCallback extends ResultHandler {
	final IndexHome activity;

	HomeWeatherCallback(IndexHome activity) {
		this.activity = activity;
	}

	@Override
	public void taskResult(int state, TaskResult result) {
		if (state == 0) {
			try {
				WeatherSummary weather = new WeatherSummary(
						result.getResult());

				activity.cityWeather = weather.getTempRange() + " "
						+ weather.getWeather();
				activity.cityInfoView.setText(activity.cityWeather
                        + "  " + activity.cityAddress);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
