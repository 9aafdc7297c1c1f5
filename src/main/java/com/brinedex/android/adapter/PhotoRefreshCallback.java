/*
 * Parses the first photo page for PhotoGridAdapter and replaces its list with the parsed items. A
 * non-zero code, a result that is not an array, or a parse failure leaves the existing items as
 * they were. The owner still gets the result and its loading flag is cleared.
 */
package com.brinedex.android.adapter;

import com.brinedex.android.model.PhotoItem;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class PhotoRefreshCallback extends ResultHandler {
	final PhotoGridAdapter owner;

	PhotoRefreshCallback(PhotoGridAdapter owner) {
		this.owner = owner;
	}

	public void taskResult(int resultCode, TaskResult result) {
		List<PhotoItem> items = new ArrayList();
		if (resultCode == 0) {
			String jString = result.getResult();
			if (jString.startsWith("[")) {
				try {
					JSONArray ja = new JSONArray(jString);
					int count = ja.length();
					for (int i = 0; i < count; i++) {
						PhotoItem item = new PhotoItem(ja.getJSONObject(i));
						items.add(item);
					}
					this.owner.replaceItems(items);
					// A full page of 20 from page 1 moves page to 2, so the next refresh() request
					// asks for the following page.
					if (count > 0 && count % 20 == 0) {
						this.owner.page += 1;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		this.owner.dispatchResult(resultCode, result.getMessage());
		this.owner.loading = false;
	}
}
