/*
 * Holds one news entry parsed from a JSON string, working out an image URL at construction and an
 * absolute picture URL on demand. NewsList passes isfirst as true only for the head of the list,
 * which keeps its picture as is, while every other entry gets a large thumbnail.
 */
package com.brinedex.android.model;

import com.brinedex.util.ImageUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsItem3 {
	private long addDate;
	private String pic;
	private String content;
	private String title;
	private String imageUrl;
	private int artId;
	private String groupHeadlines;

	private String imageHost = "img.photohost.example/";

	private String toAbsoluteUrl(String suffix) {
		// Only suffixes that start with news get imageHost in front; for example, news/a.jpg is
		// prefixed, while anything else is returned unchanged.
		return suffix.startsWith("news") ? imageHost + suffix : suffix;
	}

	private String valueOrDefault(String value, String defaultValue) {
		// Null, the empty string and the literal text null all count as missing and yield the
		// default.
		return value != null && value.length() > 0 && !value.equals("null") ? value : defaultValue;
	}

	public NewsItem3(String jo, boolean isfirst) throws JSONException {
		JSONObject j = new JSONObject(jo);

		this.addDate = j.getLong("add_date");
		this.pic = j.getString("pic");
		
		if (isfirst)
			this.imageUrl = pic;
		else
			this.imageUrl = ImageUrls.toLargeThumbnail(pic);

		this.content = j.getString("content");
		this.title = j.getString("title");
		this.artId = j.getInt("artid");
		this.groupHeadlines = j.getString("group_headlines");
	}

	public int getArtId() {
		return artId;
	}

	public String getPicUrl() {
		return valueOrDefault(toAbsoluteUrl(pic), "");
	}

	public String getContent() {
		return content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public long getAddDate() {
		return addDate;
	}
}
