/*
 * Process-wide location state kept entirely in static fields: coordinates, the detected province,
 * city and code, plus a separately chosen province, city and code. Setters update the detected
 * values, and setCity also carries them into the chosen ones when nothing else was chosen. toJson
 * and the JSON constructor save and restore every field. The constructor writes the statics, so
 * building an instance restores global state.
 */
package com.brinedex.android.location;

import com.brinedex.android.model.LabelItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与用户位置相关的信息
 *
 */
public class LocationInfo {
	
	/**
	 * -1 marks an unknown coordinate or city code. hasCity and the setCity carry-over test for it.
	 */
	private static double latitude = -1, longitude = -1;

	private static String province = "", city = "", address = "";
	
	private static int cityCode = -1, cityCodeChoosed = -1;
	
	private static String provinceChoosed = "", cityChoosed = "";

	/**
	 * Every key must be present, or JSONException is thrown. Fields read before the missing key
	 * have already been overwritten by then.
	 */
	public LocationInfo(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		latitude = object.getDouble("latitude");
		longitude = object.getDouble("longitude");
		province = object.getString("province");
		city = object.getString("city");
		address = object.getString("address");
		cityCode = object.getInt("cityCode");
		cityCodeChoosed = object.getInt("cityCodeChoosed");
		provinceChoosed = object.getString("provinceChoosed");
		cityChoosed = object.getString("cityChoosed");
	}
	
	public static void reset() {
		latitude = longitude = -1;
		province = city = address = "";
		cityCode = -1;
		cityCodeChoosed = -1;
		provinceChoosed = "";
		cityChoosed = "";
	}
	
	public static void setLocation(double latitude, double longitude) {
		LocationInfo.latitude = latitude;
		LocationInfo.longitude = longitude;
	}
	
	public static void setAddress(String address) {
		LocationInfo.address = address;
	}
	
	public static void setCity(String province, String city, int cityCode) {
		LocationInfo.province = province;
		LocationInfo.city = city;
		LocationInfo.cityCode = cityCode;
		// 未选择城市,或者所选当前城市和实际地址对应城市一致时更新
		if(cityCodeChoosed == cityCode || cityCodeChoosed == -1) {
			provinceChoosed = province;
			cityChoosed = city;
			cityCodeChoosed = cityCode;
		}
	}
	
	public static void setChosenCity(String province, String city, int cityCode) {
		provinceChoosed = province;
		cityChoosed = city;
		cityCodeChoosed = cityCode;
	}
	
	public static boolean isCityMatched() {
		// False whenever either code is still -1, even if both are -1.
		return hasCity() && cityCode == cityCodeChoosed;
	}
	
	public static LabelItem getCityInfo() {
		return hasCity() ? new LabelItem(city, province, cityCode) : null;
	}
	
	public static LabelItem getChosenCityInfo() {
		return hasCity() ? new LabelItem(cityChoosed, provinceChoosed, cityCodeChoosed) : null;
	}
	
	public static boolean hasCity() {
		// Both the detected and the chosen code must be set. getCityInfo and getChosenCityInfo
		// return null otherwise.
		return cityCode != -1 && cityCodeChoosed != -1;
	}
	
	public static double getLatitude() {
		return latitude;
	}


	public static double getLongitude() {
		return longitude;
	}

	public static String getCity() {
		return city;
	}
	
	public static String getAddress() {
		return address;
	}

	public static int getCityCode() {
		return cityCode;
	}

	public static int getCityCodeChoosed() {
		return cityCodeChoosed;
	}
	
	public static String getCityChoosed() {
		return cityChoosed;
	}
	
	/**
	 * Writes the same keys the JSON constructor reads, so the output restores this state. Returns
	 * null if a put throws.
	 */
	public static String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("latitude", latitude);
			object.put("longitude", longitude);
			object.put("province", province);
			object.put("city", city);
			object.put("address", LocationInfo.address);
			object.put("cityCode", cityCode);
			object.put("cityCodeChoosed", cityCodeChoosed);
			object.put("provinceChoosed", provinceChoosed);
			object.put("cityChoosed", cityChoosed);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return object.toString();
	}
}
