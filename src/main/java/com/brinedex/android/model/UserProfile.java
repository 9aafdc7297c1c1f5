/*
 * Parses a user's profile from a JSON string. Nickname, photo and the isIdols flag are top-level,
 * while sex and user id come from the nested userInfo object. Any missing key throws.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
	private String nickname;
	private int sex;
	private String headPhoto;
	private int isIdols=0;
	private String userId;

	public UserProfile(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		nickname = obj.getString("user_nickname");
		headPhoto = obj.getString("user_head_photo");
		isIdols = obj.getInt("isIdols");
		JSONObject userinfo = obj.getJSONObject("userInfo");
		sex = userinfo.getInt("user_sex");
		userId=userinfo.getString("user_id");
	}

	public String getNickname() {
		return nickname;
	}

	public int getSex() {
		return sex;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public String getUserId() {
		return userId;
	}

	public int getIsIdols() {
		return isIdols;
	}

	public void toggleIdols() {
		// Flips between 0 and 1; any nonzero value, such as 2, becomes 0.
		isIdols = (isIdols == 0 ? 1 : 0);
	}

}
