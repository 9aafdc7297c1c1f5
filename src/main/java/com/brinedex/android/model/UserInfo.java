/*
 * Profile of one user built from a JSON string that nests identity under user and details under
 * user.userInfo, with counters and a raw visitor JSON string at the top level. Text getters pass
 * through valueOrDefault, so null, empty or the literal null reach callers as an empty string.
 * toggleIdol and addAttention adjust the cached counters locally, and the setters overwrite
 * profile fields.
 */
package com.brinedex.android.model;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Serializable {
	private String userId;
	private String headPhoto;
	private String nickname;
	private String signature;
	private String constellation;
	private String age;
	private int sex;
	private String label;

	private String visitor;
	private String bgImg;

	private int fans;
	private int attention;
	private int isIdols;

	/**
	 * These keys are optional: they stay 0 when the JSON lacks isNew or isNewMood.
	 */
	private int isNew = 0;
	private int isNewMood = 0;

	public int isNew() {
		return isNew;
	}

	private String valueOrDefault(String value, String defaultValue) {
		return value != null && value.length() > 0 && !value.equals("null") ? value : defaultValue;
	}

	public UserInfo(String jo) throws JSONException {
		JSONObject j = new JSONObject(jo);
		this.userId = j.getJSONObject("user").getString("user_id");
		this.nickname = j.getJSONObject("user").getString("user_nickname");
		this.headPhoto = j.getJSONObject("user").getString("user_head_photo");
		this.signature = j.getJSONObject("user").getJSONObject("userInfo").getString("user_signature");
		this.bgImg = j.getJSONObject("user").getJSONObject("userInfo").getString("user_bg_img");
		this.age = j.getJSONObject("user").getJSONObject("userInfo").getString("user_age");
		this.constellation = j.getJSONObject("user").getJSONObject("userInfo").getString("user_constellation");
		this.sex = j.getJSONObject("user").getJSONObject("userInfo").getInt("user_sex");
		this.label = j.getJSONObject("user").getJSONObject("userInfo").getString("user_label");

		this.fans = j.getInt("fans");
		this.attention = j.getInt("attention");
		// Kept as the raw JSON array text and parsed only when getVisitor is called.
		this.visitor = j.getString("visitor");
		this.isIdols = j.getInt("isIdols");

		if (j.has("isNew"))
			this.isNew = j.getInt("isNew");

		if (j.has("isNewMood"))
			this.isNewMood = j.getInt("isNewMood");
	}

	/**
	 * Builds at most four VisitorRecord objects, because the loop breaks after index 3. On a parse
	 * error the stack trace is printed and the records built so far are returned, so callers get
	 * an empty or partial list rather than an exception.
	 */
	public List getVisitor() {
		List ret = new ArrayList();
		try {
			JSONArray arr = new JSONArray(visitor);
			for (int i = 0; i < arr.length(); ++i) {
				VisitorRecord record = new VisitorRecord();
				record.updateFrom(arr.getJSONObject(i));
				ret.add(record);

				if (i == 3) {
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public String getFansText() {
		// Above 10000 the count is shown in units of ten thousand with two decimals, so 12345
		// becomes 1.23; exactly 10000 is printed as is.
		if (fans > 10000) {
			DecimalFormat myformat = new DecimalFormat("#.00");
			return myformat.format(fans / 10000.0f);
		} else {
			return String.valueOf(fans);
		}
	}

	public int getAttention() {
		return attention;
	}

	public void addAttention(int value) {
		this.attention += value;
	}

	public int getIsIdols() {
		return isIdols;
	}

	/**
	 * The follow state flips between 0 and 1, and fans moves with it by one, so the shown count
	 * stays in step without a new fetch.
	 */
	public void toggleIdol() {
		if (isIdols == 0) {
			fans += 1;
			isIdols = 1;
		} else {
			fans -= 1;
			isIdols = 0;
		}
	}

	public String getHeadPhoto() {
		return valueOrDefault(headPhoto, "");
	}

	public String getNickname() {
		return valueOrDefault(nickname, "");
	}

	public String getSignature() {
		return valueOrDefault(signature, "");
	}

	public String getConstellation() {
		return valueOrDefault(constellation, "");
	}

	public String getAge() {
		return valueOrDefault(age, "");
	}

	public String getLabel() {
		return valueOrDefault(label, "");
	}

	public int getSex() {
		return sex;
	}

	public String getUserId() {
		return userId;
	}

	// for update
	public void setAge(String age) {
		this.age = age;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getBgImg() {
		return bgImg;
	}
}
