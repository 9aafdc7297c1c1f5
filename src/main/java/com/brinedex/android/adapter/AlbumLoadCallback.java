/*
 * Handles the photo list response for AlbumAdapter2. It clears the owner's items, then parses a
 * JSON array into at most four PhotoItem entries while recording the full array length in count.
 * Afterwards it reports the outcome to the owner's listener, clears loading and redraws.
 */
package com.brinedex.android.adapter;

import com.brinedex.android.model.PhotoItem;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;

class AlbumLoadCallback extends ResultHandler {
	final AlbumAdapter2 owner;

	AlbumLoadCallback(AlbumAdapter2 owner) {
		this.owner = owner;
	}

	public void taskResult(int resultCode, TaskResult result) {
		// Cleared first, so a failed or unparsable response leaves the grid empty.
		this.owner.items.clear();
		if (resultCode == 0) {
			String jString = result.getResult();
			if (jString.startsWith("[")) {
				try {
					JSONArray ja = new JSONArray(jString);
					this.owner.count = ja.length();
					for (int i = 0; i < this.owner.count; i++) {
						PhotoItem item = new PhotoItem(ja.getJSONObject(i));
						this.owner.items.add(item);
						// Stops after index 3, the fourth entry; count still holds the full
						// length, e.g. 10 photos give count 10 and four items.
						if (i == 3) {
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			this.owner.count = 0;
		}
		this.owner.loadListener.onResult(resultCode, result.getMessage());

		this.owner.loading = false;
		this.owner.notifyDataSetChanged();
	}
}
