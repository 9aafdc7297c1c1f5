/*
 * A news entry parsed from a JSON object. Every scalar key and the "imgs" array are required. The
 * first image URL is turned into a 200x200 thumbnail URL, and an empty array falls back to a fixed
 * relative path. Only id, title, add time and image URL are exposed.
 */
package com.brinedex.android.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsItem {

	private String url, title, content, classification, imageUrl, date,
			addTime, isDeleted, author, isEdited, commentCount, forwardCount;
	private int id = -1;

	public NewsItem(JSONObject newsJson) throws JSONException {
		this.id = newsJson.getInt("id");
		this.url = newsJson.getString("url");
		this.title = newsJson.getString("title");
		this.content = newsJson.getString("content");
		this.date = newsJson.getString("date");
		this.author = newsJson.getString("author");
		this.classification = newsJson.getString("classification");
		this.addTime = newsJson.getString("add_time");
		this.commentCount = newsJson.getString("news_comment_count");
		this.forwardCount = newsJson.getString("news_forward_count");
		this.isDeleted = newsJson.getString("news_is_delete");
		this.isEdited = newsJson.getString("news_is_edit");
		JSONArray imageUrls = newsJson.getJSONArray("imgs");
		if (imageUrls.length() > 0) {
			this.imageUrl = toThumbnail(imageUrls.getString(0));
		} else {
			// The fallback path is used as is and is not run through toThumbnail.
			this.imageUrl = "pic/nodsasdfsaf_400x300.jpg";
		}
	}

	private String toThumbnail(String url) {
		// Null URLs, URLs with no dot and .png URLs come back unchanged. Otherwise "_200x200" goes
		// before the last dot, so "a/b.jpg" becomes "a/b_200x200.jpg".
		if (url == null || url.lastIndexOf(".") == -1 || url.endsWith(".png")) {
			return url;
		}
		StringBuilder builder = new StringBuilder(
				url.substring(0, url.lastIndexOf(".")));
		builder.append("_200x200");
		builder.append(url.substring(url.lastIndexOf("."), url.length()));
		return builder.toString();
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
