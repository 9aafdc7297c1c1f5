/*
 * The signed-in user's identity, session and login details. It can be built from a UserInfo, from
 * a server user JSON plus session, or from the string toJson produced. Optional keys fall back to
 * defaults: loginType "CSZB", type 0 and an empty access token. verified is set only through
 * setVerified and is not saved.
 */
package com.brinedex.android.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUser {

	private String userId, userName, userIcon;

	private String session;

	private String loginType;

	private int verified = 0;

	private int userSex;

	private int type = 0;

	private String accessToken = "";

	/**
	 * This path leaves loginType null, type 0 and accessToken empty.
	 */
	public LoginUser(UserInfo user, String skey) {
		this.userId = user.getUserId();
		this.userName = user.getNickname();
		this.userIcon = user.getHeadPhoto();
		this.userSex = user.getSex();
		this.session = skey;
	}

	public LoginUser(String loginStr) throws JSONException {
		JSONObject object = new JSONObject(loginStr);
		this.userId = object.getString("userId");
		this.userName = object.getString("userName");
		this.userIcon = object.getString("userIcon");
		this.userSex = object.getInt("userSex");
		this.session = object.getString("session");
		// Strings saved without these keys still load. A missing loginType becomes "CSZB", and
		// type and accessToken keep their field defaults.
		if (object.has("loginType")) {
			this.loginType = object.getString("loginType");
		} else {
			this.loginType = "CSZB";
		}
		if (object.has("type")) {
			this.type = object.getInt("type");
		}
		if (object.has("accesstoken")) {
			this.accessToken = object.getString("accesstoken");
		}
	}

	public LoginUser(String userInfo, String session, int type, String token)
			throws JSONException {
		JSONObject object = new JSONObject(userInfo);
		userId = object.getString("user_id");
		userName = object.getString("user_nickname");
		userIcon = object.getString("user_head_photo");
		JSONObject info = object.getJSONObject("userInfo");
		userSex = info.getInt("user_sex");
		this.type = type;
		this.accessToken = token;
		// The "three" array is required. When it is empty the login type is "CSZB"; otherwise it
		// is the flag_type of its first element.
		JSONArray third = object.getJSONArray("three");
		if (third.length() == 0) {
			loginType = "CSZB";
		} else {
			loginType = third.getJSONObject(0).getString("flag_type");
		}
		this.session = session;
	}

	public String getUserId() {
		return userId;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public int getUserSex() {
		return userSex;
	}

	public String getSession() {
		return session;
	}

	public String getLoginType() {
		return loginType;
	}

	public boolean isVerified() {
		// Only the exact value 1 counts as verified.
		return verified == 1 ? true : false;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * 保存本对象到字符串
	 */
	public String toJson() {
		// Key names match the string constructor, including lowercase "accesstoken". verified is
		// left out, so a reloaded user reads as unverified. Returns null if a put throws.
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
			object.put("userName", userName);
			object.put("userIcon", userIcon);
			object.put("userSex", userSex);
			object.put("session", session);
			object.put("loginType", loginType);
			object.put("type", type);
			object.put("accesstoken", accessToken);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return object.toString();
	}
}
