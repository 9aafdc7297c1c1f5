/*
 * Reads a favorite entry whose NewsCategory member is itself parsed as a JSON object. Category
 * fields come from that inner object, while source, user and time fields come from the outer one.
 * Every lookup goes through a helper that returns "" for absent keys.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteItem {

	private String isVisible, mediaId, categoryId, isDelete, pic,
			categoryName, newsCount, sourceTable, userId, favoriteTime,
			sourceId, newsCountCopy;

	public FavoriteItem(JSONObject job) {
		JSONObject news = null;
		try {
			// If NewsCategory is absent, the helper returns "" and new JSONObject("") throws, so
			// every field stays null and only a stack trace is printed.
			news = new JSONObject(optString(job, "NewsCategory"));
			isVisible = optString(news, "is_visible");
			mediaId = optString(news, "media_id");
			categoryId = optString(news, "category_id");
			isDelete = optString(news, "is_delete");
			pic = optString(news, "pic");
			categoryName = optString(news, "category_name");
			newsCount = optString(news, "news_count");
			sourceTable = optString(job, "source_table");
			userId = optString(job, "user_id");
			favoriteTime = optString(job, "favorite_time");
			sourceId = optString(job, "source_id");
			newsCountCopy = optString(news, "news_count");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String optString(JSONObject job, String value) {
		String str = "";
		if (job.has(value)) {
			try {
				str = job.getString(value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getPic() {
		return pic;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getNewsCount() {
		return newsCount;
	}
}
