/*
 * Requests the weather snapshot for an explicit city code.
 */
package com.brinedex.android.request;

public class SnapshotWeatherRequest extends BaseRequest {
	public SnapshotWeatherRequest(int cityCode){
		super(false);
        put("r", "users.Weather.snapshotWeather");
        putInt("cityCode", cityCode);
	}
}
