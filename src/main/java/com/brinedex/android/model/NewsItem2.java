/*
 * Parses a news item from a JSON string. Title, content, date, id, imgs and classification are all
 * required, and a missing or mistyped key throws JSONException from the constructor. The date is
 * kept as a boxed Long.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻
 */
public class NewsItem2 {

	private String title, content, imgs, classification;

	private Long date;

	private int id;

	public NewsItem2(String json) throws JSONException {

		JSONObject news = new JSONObject(json);
		title = news.getString("title");
		content = news.getString("content");
		date = news.getLong("date");
		id = news.getInt("id");
		imgs = news.getString("imgs");
		classification = news.getString("classification");
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public Long getDate() {
		return date;
	}

	public int getId() {
		return id;
	}

	public String getImgs() {
		return imgs;
	}

	public String getClassification() {
		return classification;
	}
}
