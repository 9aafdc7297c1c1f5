package com.brinedex.android.model;

import org.json.JSONObject;

/**
 * A user found by a search. Missing keys give "" (and sex 0); a JSON null gives the text "null".
 */
public class NearbyUser2 {
	private String userId, nickname, icon, description;
	private int sex;

	public NearbyUser2(JSONObject obj) {
		userId = obj.optString("user_id");
		nickname = obj.optString("user_nickname");
		icon = obj.optString("user_head_photo");
		description = obj.optString("user_signature");
		sex = obj.optInt("user_sex");
	}

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getIcon() {
		return icon;
	}

	public String getDescription() {
		return description;
	}

	public int getSex() {
		return sex;
	}
}
