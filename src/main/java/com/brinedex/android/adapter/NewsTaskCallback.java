/*
 * Handles news search replies. Code 0 parses a JSON array into NewsItem2 objects and replaces or
 * appends rows according to the adapter's position. Any other code shows a failure toast. Both
 * paths clear the loading flag.
 */
package com.brinedex.android.adapter;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brinedex.android.model.NewsItem2;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class NewsTaskCallback extends ResultHandler {

	final NewsAdapter owner;

	NewsTaskCallback(NewsAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void taskResult(int code, TaskResult result) {
		if (code == 0) {
			List<NewsItem2> feeds = new ArrayList<NewsItem2>();
			try {
				JSONArray array = new JSONArray(result.getResult());
				for (int i = 0; i < array.length(); i++) {
					JSONObject feedJson = array.getJSONObject(i);
					// Each entry is turned back into a string, because NewsItem2 is built from
					// text.
					NewsItem2 item = new NewsItem2(feedJson.toString());
					feeds.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				feeds.clear();
			} finally {
				// 20 or more items count as a full page: pageIndex advances and the more prompt
				// shows. Fewer items mean the end was reached.
				if (feeds.size() >= 20) {
					owner.pageIndex++;
					owner.pageView.showMessage("点击更多", true);
				} else {
					owner.pageView.showMessage("已是全部", false);
				}
				switch (owner.position) {
				case 1:
					owner.replaceItems(feeds);
					break;
				case 2:
					owner.appendItems(feeds);
					break;
				}
			}
			if (owner.position == 1) {
				owner.dispatchResult(code, result.getMessage());
			}
			owner.loading = false;
		} else {
			Toast.makeText(owner.activity, "获取新闻失败", Toast.LENGTH_SHORT).show();
			owner.loading = false;
		}
	}

}
