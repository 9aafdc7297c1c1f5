/*
 * Chooses current weather when current is true and the snapshot otherwise, for an explicit city
 * code.
 */
package com.brinedex.android.request;

public class WeatherRequest extends BaseRequest {
	public WeatherRequest(int cityCode,boolean current){
		super(false);
		if(current){
			put("r", "users.Weather.getWeather");			
		}else{
			put("r", "users.Weather.snapshotWeather");
		}
		putInt("cityCode", cityCode);
	}
}
