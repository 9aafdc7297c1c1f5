/*
 * A topic read from JSON. Unlike the other models, a missing key does not throw: the exception is
 * printed and swallowed.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicItem {
	private String name, createTime, isDeleted, infoCount, id;

	public TopicItem(JSONObject topic) {
		parseJson(topic);
	}

	private void parseJson(JSONObject json) {
		try {
			this.id = json.getString("topic_id");
			this.name = json.getString("topic_name");
			this.createTime = json.getString("create_time");
			this.isDeleted = json.getString("topic_is_delete");
			this.infoCount = json.getString("info_count");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getName() {
		return name;
	}
	
	public String getInfoCount() {
		return infoCount;
	}
}
