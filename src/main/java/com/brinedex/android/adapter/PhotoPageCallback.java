/*
 * Parses a photo page for PhotoGridAdapter and appends the PhotoItem entries to its list. A
 * non-zero code, a result that does not start with "[", or a JSON error adds nothing and leaves
 * page unchanged. In each of those cases the owner still gets the result and its loading flag is
 * cleared.
 */
package com.brinedex.android.adapter;

import com.brinedex.android.model.PhotoItem;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class PhotoPageCallback extends ResultHandler {
	final PhotoGridAdapter owner;

	PhotoPageCallback(PhotoGridAdapter owner) {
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
					this.owner.appendItems(items);
					// Advances page only on a multiple of 20 items, e.g. 20 or 40 but not 19.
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
