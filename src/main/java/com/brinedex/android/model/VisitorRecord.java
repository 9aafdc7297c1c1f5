/*
 * One profile-visit entry. Built empty, or from a JSON object holding isIdols, visitor_id,
 * visit_time and a nested visitor user. updateFrom refreshes the entry from another visit object.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitorRecord {
	private String visitorId, nickname, headPhoto;
	private int isIdol, sex;
	private long visitTime;
	
	public VisitorRecord() {
		super();
	}
	
	public VisitorRecord(JSONObject v) throws JSONException {
		isIdol = v.getInt("isIdols");
		visitorId = v.getString("visitor_id");
		visitTime = v.getLong("visit_time");
		JSONObject visitor = v.getJSONObject("visitor");
		sex = visitor.getJSONObject("userInfo").getInt("user_sex");
		headPhoto = visitor.getString("user_head_photo");
		nickname = visitor.getString("user_nickname");
	}
	
	public String getVisitorId() {
		return visitorId;
	}
	
	public void updateFrom(JSONObject json) throws JSONException {
		// Fields change one by one, so a missing key later on leaves a partly updated record.
		// isIdol is never touched here.
		visitTime = json.getLong("visit_time");
		JSONObject visitor = json.getJSONObject("visitor");
		// Here the id comes from the nested visitor's user_id, while the constructor reads the
		// top-level visitor_id.
		visitorId = visitor.getString("user_id");
		sex = visitor.getJSONObject("userInfo").getInt("user_sex");
		nickname = visitor.getString("user_nickname");
		headPhoto = visitor.getString("user_head_photo");
	}

	public int getSex() {
		return sex;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}
	
	public long getVisitTime() {
		return visitTime;
	}
}
