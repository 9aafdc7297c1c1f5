/*
 * A nearby user parsed from a JSON string with required userid, nickname, photo, sex and distance
 * keys. Sex is kept as text and parsed to a code on each getSex call. Nickname and photo get
 * defaults when they are null, empty or "null".
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyUser {

	private String userId;
	private String nickname, photo, sexText;
	private int sexCode;
	private int distance;

	public NearbyUser(String uinfo) throws JSONException {
		JSONObject object = new JSONObject(uinfo);
		userId = object.getString("userid");
		nickname = object.getString("nickname");
		photo = object.getString("photo");
		sexText = object.getString("sex");
		distance = object.getInt("distance");
	}

	private int parseSexCode(String code, int defaultValue) {
		if (code == null || code.equals("null")) {
			return defaultValue;
		}
		// Each call parses again and caches the result in sexCode. Text such as "1" gives 1; an
		// empty or non-numeric value throws NumberFormatException.
		sexCode = Integer.parseInt(code);
		return sexCode;
	}

	private String valueOrDefault(String value, String defaultValue) {
		if (value == null || value.length() <= 0 || value.equals("null")) {
			return defaultValue;
		}
		return value;
	}

	public String getNickname() {
		return valueOrDefault(nickname, "陌生人");
	}

	public int getSex() {
		return parseSexCode(sexText, 0);
	}

	public String getPhoto() {
		return valueOrDefault(photo, "");
	}

	public int getDistance() {
		return distance;
	}

	public String getUserId() {
		return userId;
	}
}
