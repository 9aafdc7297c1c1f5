/*
 * Builds a topic summary from JSON. The sample post under key "0" is parsed as a Feed, and its
 * author photo and sex are copied. The topic string is mapped to its position in a fixed list of
 * four hashtags.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Topic {
	private static final String[] topics={"#狠吐槽#","#出气筒#","#乱调侃#","#小清新#"};
	private Feed feed;
	private int topicIndex;
	private String headPhoto;
	private int sex;
	private String topic, count,userCount;

	public Topic(JSONObject obj) throws JSONException {
		feed = new Feed(obj.getJSONObject("0"));
		userCount = obj.getString("userCount");
		headPhoto = feed.getHeadPhoto();
		sex=feed.getUserSex();
		count = obj.getString("count");
		topic = obj.getString("topic");
		// An unmatched topic keeps topicIndex at 0, the same value as the first hashtag.
		for (int i = 0; i < topics.length; i++) {
			if (topics[i].equals(topic)) {
				topicIndex=i;
				break;
			}
		}
	}

	public String getTopic() {
		return topic;
	}

	public String getCount() {
		return count;
	}


	public String getUserCount() {
		return userCount;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public int getSex() {
		return sex;
	}

	public int getTopicIndex() {
		return topicIndex;
	}
}
