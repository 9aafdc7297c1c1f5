/*
 * Parses a collectable item's id, name, picture and isCollect flag from JSON, and any missing key
 * throws. The tag is never read from JSON and stays null until setTag is called.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectItem {
	private String id,name,pic,tag;
	private int collect=0;

	public CollectItem(JSONObject json) throws JSONException {
		id=json.getString("id");
		name=json.getString("name");
		pic=json.getString("pic");
		collect=json.getInt("isCollect");
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getId() {
		return id;
	}

	public int getCollect() {
		return collect;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}
}
