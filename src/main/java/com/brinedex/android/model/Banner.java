/*
 * Parses one banner from a JSON string holding required "content", "title" and "pic" strings. Any
 * of them missing throws JSONException.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Banner {

	private String content;
	private String title;
	private String pic;
	
	public Banner(String banner) throws JSONException {
		JSONObject object = new JSONObject(banner);
		content = object.getString("content");
		title = object.getString("title");
		pic = object.getString("pic");
	}
	
	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

}
