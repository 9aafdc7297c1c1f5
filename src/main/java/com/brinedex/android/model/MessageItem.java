/*
 * Parses one message record from a JSON string. Flat keys hold the ids and counts. Nested objects
 * hold the three users' sex ("reuserInfo", "acuserInfo", "userInfo") and their names and photos
 * ("reuser", "acuser", "user"), and "msg" holds the message's picture, text, location and time.
 * Every key is required, so any missing key throws JSONException. Two getters replace null, empty
 * or the text "null" with defaults.
 */
package com.brinedex.android.model;

import com.brinedex.util.ImageUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageItem {
	private String infoPicture, infoContent, userHeadPhoto, userNickname,
			pictureUrl, reUserHeadPhoto, reUserNickname, acUserHeadPhoto,
			acUserNickname, fkUid, infoLocation;
	private String reSendUid, acceUid, allNum, sendUid, reFkUidValue,
			reFkUid, thId, reUserSex, acUserSex, userSex,
			userId;
	private long msgCreateTime;
	private int disCount;
	private Long createTime;

	public MessageItem(String messItemJson) throws JSONException {
		JSONObject json = new JSONObject(messItemJson);
		disCount = json.getInt("disNum");
		reSendUid = json.getString("re_send_uid");
		reFkUid = json.getString("re_fk_uid");
		acceUid = json.getString("acce_uid");
		allNum = json.getString("allNum");
		sendUid = json.getString("send_uid");
		// This is the record's create_time. msgCreateTime below is read separately from the nested
		// msg object.
		createTime = json.getLong("create_time");
		reUserSex = json.getJSONObject("reuserInfo").getString("user_sex");
		acUserSex = json.getJSONObject("acuserInfo").getString("user_sex");
		userSex = json.getJSONObject("userInfo").getString("user_sex");
		fkUid = json.getString("fk_uid");
		// Reads the same "re_fk_uid" key as reFkUid, so the two fields always hold equal values.
		reFkUidValue = json.getString("re_fk_uid");
		thId = json.getString("th_id");
		infoPicture = json.getJSONObject("msg").getString("info_picture");
		// pictureUrl stays null when the message has no picture, so callers of getPictureUrl must
		// handle null.
		if (!infoPicture.equals("")) {
			pictureUrl = ImageUrls.toSmallThumbnail(infoPicture);
		}
		infoContent = json.getJSONObject("msg").getString("info_content");
		infoLocation = json.getJSONObject("msg").getString("info_location");
		msgCreateTime = json.getJSONObject("msg").getLong("create_time");
		reUserHeadPhoto = json.getJSONObject("reuser")
				.getString("user_head_photo");
		reUserNickname = json.getJSONObject("reuser").getString("user_nickname");
		acUserHeadPhoto = json.getJSONObject("acuser").getString(
				"user_head_photo");
		acUserNickname = json.getJSONObject("acuser").getString("user_nickname");
		userHeadPhoto = json.getJSONObject("user")
				.getString("user_head_photo");
		userNickname = json.getJSONObject("user").getString("user_nickname");
		userId = json.getJSONObject("user").getString("user_id");
	}

	/**
	 * Treats null, an empty string and the literal text "null" alike. For example, "null" returns
	 * defaultValue, while "x" returns "x".
	 */
	private String valueOrDefault(String value, String defaultValue) {
		if (value == null || value.length() <= 0 || value.equals("null")) {
			return defaultValue;
		}
		return value;
	}

	public int getDisCount() {
		return disCount;
	}

	public String getReSendUid() {
		return reSendUid;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getInfoLocation() {
		return infoLocation;
	}

	public long getMsgCreateTime() {
		return msgCreateTime;
	}

	public String getAcceUid() {
		return acceUid;
	}

	public String getThId() {
		return thId;
	}

	public String getAllNum() {
		return allNum;
	}

	public String getSendUid() {
		return sendUid;
	}

	public String getReFkUidValue() {
		return reFkUidValue;
	}

	public String getAcUserSex() {
		return acUserSex;
	}

	public String getUserSex() {
		return userSex;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getInfoPicture() {
		return valueOrDefault(infoPicture, "");
	}

	public String getReUserNickname() {
		return reUserNickname;
	}

	public String getAcUserHeadPhoto() {
		return acUserHeadPhoto;
	}

	public String getAcUserNickname() {
		return acUserNickname;
	}

	public String getUserHeadPhoto() {
		return userHeadPhoto;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public String getUserId() {
		return userId;
	}

	public String getFkUid() {
		return fkUid;
	}

	public String getInfoContentOrDefault() {
		// Content that is null, empty or "null" is replaced by a fixed placeholder text.
		return valueOrDefault(infoContent, "匿名图片");
	}

	public String getReFkUid() {
		return reFkUid;
	}

	public String getInfoContent() {
		return infoContent;
	}
}
