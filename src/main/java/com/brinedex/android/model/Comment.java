/*
 * Parses a comment and its author's id, nickname, head photo and sex from JSON; any missing key
 * throws.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.brinedex.util.TimeFormat;

public class Comment {
	private String userId, content, headPhoto, nickname, createTime;
	private int sex;

	public Comment(JSONObject job) throws JSONException {
		userId = job.getString("user_id");
		content = job.getString("cmt_content");
		headPhoto = job.getString("user_head_photo");
		nickname = job.getString("user_nickname");
		// create_time is turned into display text once, here, by TimeFormat.formatRelativeTime;
		// the stored string is not recomputed later, so it reflects the moment of parsing.
		createTime = TimeFormat.formatRelativeTime(job.getLong("create_time"));
		sex=job.getInt("user_sex");
	}

	public int getSex() {
		return sex;
	}

	public String getUserId() {
		return userId;
	}

	public String getContent() {
		return content;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCreateTime() {
		return createTime;
	}
}
