/*
 * Parses a nearby user from JSON and turns the numeric @geodist string into a distance label. A
 * JSONException is printed and leaves later fields null; a non-integer @geodist throws
 * NumberFormatException, which isn't caught here.
 */
package com.brinedex.android.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyUser3 {

	private String headPhoto, userId, nickname, signature, age,distance;

	private int sex;

	public NearbyUser3(JSONObject obj) {
		parse(obj);
	}

	private void parse(JSONObject obj) {
		try {
			//距离
			int d=Integer.parseInt(obj.getString("@geodist"));
			if (d<=100) {
				distance="100米以内";
			}else if (d<1000) {
				distance=d+"米以内";
			}else {
				// Integer division truncates, so 2500 becomes 2 and gets the 2 km label, and 10999
				// gives 10. 11000 gives 11 and the too-far label.
				d/=1000;
				if (d<=10) {
					distance=d+"公里以内";
				}else {
					distance="太远了";
				}
			}
			Log.v("distance", d+"    "+distance);
			userId = obj.getString("user_id");
			nickname = obj.getString("user_nickname");
			headPhoto = obj.getString("user_head_photo");
			age = obj.getString("user_age");
			signature = obj.getString("user_signature");
			sex = obj.getInt("user_sex");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getDistance() {
		return distance;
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

	public String getSignature() {
		return signature;
	}

	public int getSex() {
		return sex;
	}
}
