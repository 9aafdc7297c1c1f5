/*
 * Asks for a city's information by its name, not by a city code.
 */
package com.brinedex.android.request;

public class CityInfoRequest extends BaseRequest {
	public CityInfoRequest(String cityName) {
		super(false);
		put("r", "users.City.CityInfo");
		putString("cityName", cityName);
	}
}
