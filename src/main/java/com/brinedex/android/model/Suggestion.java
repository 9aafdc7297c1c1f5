/*
 * Parses a search suggestion from JSON, requiring title, @distinct, classification and class as
 * strings; any missing key throws JSONException from the constructor.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索提示。
 */
public class Suggestion {
	private String title, classification, className, distinct;

	public Suggestion(JSONObject json) throws JSONException {
		title = json.getString("title");
		distinct = json.getString("@distinct");
		classification = json.getString("classification");
		className = json.getString("class");
	}

	public String getClassification() {
		return classification;
	}

	public String getDistinct() {
		return distinct;
	}
}
