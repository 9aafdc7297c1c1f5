/*
 * Handles each RecommendBlogsRequest result for FeedAdapter, turning a JSON array into Feed
 * objects and applying them by adapter.position: 1 replaces the list and dispatches the result, 2
 * appends. Id 0 carries data, id 1 an empty result and any other id a failure. Every id ends by
 * clearing adapter.loading so the next load can start.
 */
package com.brinedex.android.adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.brinedex.android.model.Feed;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class FeedTaskListener extends ResultHandler {

	final FeedAdapter adapter;

	FeedTaskListener(FeedAdapter feedAdapter) {
		super();
		adapter = feedAdapter;
	}

	@Override
	public void taskResult(int id, TaskResult taskResult) {
		switch (id) {
		case 0: {
			List<Feed> list = new ArrayList<Feed>();
			int length = 0;
			try {
				// If parsing throws, the partly built list is cleared so no item is added, yet the
				// finally block still applies the empty list and advances page.
				JSONArray arr = new JSONArray(taskResult.getResult());
				length = arr.length();
				for (int i = 0; i < length; i++) {
					list.add(new Feed(arr.getJSONObject(i)));
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				list.clear();
			} finally {
				switch (adapter.position) {
				case 1:
					adapter.replaceItems(list);
					adapter.dispatchResult(id, taskResult.getMessage());
					break;
				case 2:
					adapter.appendItems(list);
					break;
				default:
					break;
				}
				adapter.page++;
				// a full page of 10 suggests more items may follow
				if (length % 10 == 0) {
					adapter.pageView.showMessage("还有哦~", true);
				} else {
					adapter.pageView.showMessage("就这么多了", true);
				}
			}
			break;
		}
		case 1:
			// An empty result on the first page is dispatched and shows the empty-feed message; on
			// a later page it shows the end-of-list message.
			if (adapter.position == 1) {
				adapter.dispatchResult(id, taskResult.getMessage());
				adapter.pageView.showMessage("还没有微语", false);
			} else {
				adapter.pageView.showMessage("就这么多了", true);
			}
			break;
		default:
			adapter.pageView.showMessage("加载失败", false);
			break;
		}
		adapter.loading = false;
	}

}
