/*
 * Wraps one article entry parsed from a JSON object, with each key read in the constructor, so a
 * missing key makes construction fail with JSONException. The getters then return the values as
 * read, except that the picture becomes a small-thumbnail URL and one special category is
 * rewritten with the chosen city.
 */
package com.brinedex.android.model;

import com.brinedex.android.location.LocationInfo;
import com.brinedex.util.ImageUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleSummary {
	private Long addDate;
	private String classification;
	private String pic;
	private String content;
	private String artId;
	private String title;
	private int num;
	private String category;
	
	public ArticleSummary(JSONObject j) throws JSONException {
		
		addDate = j.getLong("add_date");
		classification = j.getString("classification");
		// category starts as a copy of classification so that getCategory can rewrite it while
		// getClassification keeps the server value.
		category = classification;
		pic = j.getString("pic");
		content = j.getString("content");
		artId = j.getString("artid");
		num = j.getInt("num");
		title = j.getString("title");
	}

	private String toFullUrl(String suffix) {
		return ImageUrls.toSmallThumbnail(suffix);
	}

	public Long getAddDate() {
		return addDate;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getClassification() {
		return classification;
	}

	public String getPicUrl() {
		return toFullUrl(pic);
	}

	public String getContent() {
		return content;
	}

	public String getArtId() {
		return artId;
	}

	public String getTitle() {
		return title;
	}

	public int getNum() {
		return num;
	}

	/**
	 * The rewrite is stored back into category, so it happens only once: later calls no longer
	 * match and keep the city read on the first call. When no city is chosen, a fixed placeholder
	 * is used in its place.
	 */
	public String getCategory() {
		if (category.equals("城市聚焦")) {
			String city = LocationInfo.getCityChoosed();
			if(city==null||"".equals(city)){
				city="城市";
			}
			category = "聚焦"+city;
		}
		return category;
	}
}
