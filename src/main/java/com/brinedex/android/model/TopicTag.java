/*
 * A topic shown as a hashtag: topic_name wrapped in '#' on both sides, so "news" becomes "#news#".
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicTag {

	private String tag;

	private String infoCount;

	private String topicId;

	public TopicTag(JSONObject topic) throws JSONException {
		tag = "#" + topic.getString("topic_name") + "#";
		infoCount = topic.getString("info_count");
		topicId = topic.getString("topic_id");
	}

	public String getTag() {
		return tag;
	}

	public String getInfoCount() {
		return infoCount;
	}
}
