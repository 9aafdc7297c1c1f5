/*
 * Handles the banner search response for a GalleryAdapter. On status 0 it replaces the adapter's
 * ads with the parsed JSON array. In every case it clears the loading flag so loadItems can run
 * again.
 */
package com.brinedex.android.adapter;

import com.brinedex.android.model.Ad;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;

class BannerLoadCallback extends ResultHandler {
	final GalleryAdapter owner;

	BannerLoadCallback(GalleryAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void taskResult(int statusCode, TaskResult result) {
		if (statusCode == 0) {
			owner.items.clear();
			try {
				Ad banner;
				JSONArray array = new JSONArray(result.getResult());
				for (int i = 0; i < array.length(); i++) {
					banner = new Ad(array.getJSONObject(i));
					owner.items.add(banner);
				}
				owner.notifyDataSetChanged();
				owner.itemCount = owner.items.size();
				// Asks the listener to load only when at least one banner was parsed.
				if (owner.itemCount > 0) {
					owner.listener.onNeedLoad();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		owner.loading = false;
	}
}
