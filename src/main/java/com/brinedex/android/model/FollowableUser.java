/*
 * A user row with a follow flag. The user object sits under a caller-given key, next to a
 * top-level "isIdols" integer.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowableUser {
	private String userId, nickname, headPhoto;
	private int isIdol, userSex;

	public FollowableUser(JSONObject data, String key) throws JSONException {
		JSONObject user = data.getJSONObject(key);
		userSex = user.getJSONObject("userInfo").getInt("user_sex");
		nickname = user.getString("user_nickname");
		headPhoto = user.getString("user_head_photo");
		userId = user.getString("user_id");
		// The follow flag comes from the outer object, not from the nested user.
		isIdol = data.getInt("isIdols");
	}
	
	public String getUserId() {
		return userId;
	}
	
	public String getNickname() {
		return nickname;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public int getIsIdol() {
		return isIdol;
	}
	
	public int getUserSex() {
		return userSex;
	}
	
	public void toggleIdol() {
		// Any non-zero value counts as followed and toggles to 0, so a flag of 2 becomes 0.
		if (this.isIdol == 0) {
			this.isIdol = 1;
		} else {
			this.isIdol = 0;
		}
	}
}
