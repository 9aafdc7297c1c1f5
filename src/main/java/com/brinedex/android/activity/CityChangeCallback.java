/*
 * Handles the city news response. It parses the first element of the JSON array into a NewsItem.
 * When that item's title and time differ from what OfflinePushStore last recorded for the chosen
 * city code, it broadcasts the item and records it. The stored pair keeps the same item from being
 * broadcast twice for one city code. A non-zero status, an empty array or a JSON error leaves both
 * the store and the broadcasts untouched.
 */
package com.brinedex.android.activity;

import android.content.Intent;

import com.brinedex.android.account.OfflinePushStore;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.NewsItem;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;

class CityChangeCallback extends ResultHandler {
	
	final CszbApp app;
	
	CityChangeCallback(CszbApp app) {
		this.app = app;
	}

	@Override
	public void taskResult(int statusCode, TaskResult result) {
		switch (statusCode) {
		case 0:
			NewsItem newsItem = null;
			try {
				JSONArray jsonArray = new JSONArray(result.getResult());
				if (jsonArray.length() > 0) {
					newsItem = new NewsItem(jsonArray.getJSONObject(0));
				}
				if (newsItem == null) {
					break;
				}
				OfflinePushStore store = new OfflinePushStore(app.getApplicationContext());
				int code = LocationInfo.getCityCodeChoosed();
				// Title and add time joined by a dash form the fingerprint compared against the
				// stored receive status.
				String info = newsItem.getTitle() + "-" + newsItem.getAddTime();
				if (!store.getReceiveStatus(code).equals(info)) {
					Intent intent = new Intent();
					intent.setAction("com.brinedex.android.activity.CityChangesBroadCastRecivers");
					intent.putExtra("ID", newsItem.getId());
					intent.putExtra("TITLE", newsItem.getTitle());
					app.sendBroadcast(intent);
					// The status is written only after the broadcast is sent, so a later identical
					// response is skipped.
					store.updateReceiveStatus(code, info);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
