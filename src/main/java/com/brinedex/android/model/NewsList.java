/*
 * Parses a JSON array string into NewsItem3 objects in array order, flagging only index 0 as
 * first. An empty array gives an empty list, and any bad element stops the whole parse.
 */
package com.brinedex.android.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsList {
	private List items;

	public NewsList(String json) throws JSONException {
		JSONArray jar = new JSONArray(json);

		items = new ArrayList();
		for (int i = 0; i < jar.length(); ++i) {
			boolean isFirst = (i == 0);
			items.add(new NewsItem3(jar.getJSONObject(i).toString(), isFirst));
		}
	}

	public List getItems() {
		return items;
	}
}
