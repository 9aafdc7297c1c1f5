/*
 * Turns a successful city-changes response into a broadcast sent from the owning service. The JSON
 * array is parsed into NewsItem objects, and if there is at least one, an intent with the action
 * "com.citylive.citychanges.broadcast" carries it out. A nonzero result, an empty array and a
 * parse error all send nothing.
 */
package com.brinedex.android.activity;

import android.content.Intent;

import com.brinedex.android.model.NewsItem;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class CityChangesCallback extends ResultHandler {
	final CityChangesService serviceOwner;
	CityChangesCallback(CityChangesService serviceOwner) {
		super();
		this.serviceOwner = serviceOwner;
	}
	
	@Override
	public void taskResult(int result, TaskResult taskResult) {
		switch (result) {
			case 0:
			{
				ArrayList<NewsItem> lstNews = new ArrayList<NewsItem>();
				try {
					JSONArray jArray = new JSONArray(taskResult.getResult());
					for (int i = 0, size = jArray.length(); i < size; i++) {
						lstNews.add(new NewsItem(jArray.getJSONObject(i)));
					}
					// An empty array leaves the switch here; for example, "[]" produces no
					// broadcast.
					if (lstNews.isEmpty()) {
						break;
					}
					Intent intent = new Intent();
					intent.setAction("com.citylive.citychanges.broadcast");
					// The broadcast carries only the first item's id and title.
					intent.putExtra("ID", lstNews.get(0).getId());
					intent.putExtra("TITLE", lstNews.get(0).getTitle());
					serviceOwner.sendBroadcast(intent);
				} catch (JSONException e) {
					// a malformed response sends no broadcast
				}
				break;
			}
			
			default:
				break;
		}
	}
}
