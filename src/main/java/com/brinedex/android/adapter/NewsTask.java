/*
 * Applies an article-list reply to NewsAdapter2. Status 0 parses a JSON array into NewsItem
 * objects, replaces or appends them according to the adapter's position flag, sets a more-or-done
 * message and advances pageIndex. Status 1 shows a no-results or done message depending on
 * position, and other statuses show a failure. Every reply is dispatched and clears loading.
 */
package com.brinedex.android.adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.brinedex.android.model.NewsItem;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class NewsTask extends ResultHandler {

	final NewsAdapter2 adapter;

	NewsTask(NewsAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void taskResult(int statecode, TaskResult result) {
		
		switch (statecode) {
		case 0:
			JSONArray jsonArray;
			List<NewsItem> newsList = new ArrayList<NewsItem>();
			int size = 0; // default an empty list
			try {
				jsonArray = new JSONArray(result.getResult());
				size = jsonArray.length();
				// 解析JSON数据
				for (int i = 0; i < size; i++) {
					newsList.add(new NewsItem(jsonArray.getJSONObject(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Clearing leaves size as it was: 0 if the array itself failed to parse, or the
				// array's length if an element failed.
				newsList.clear();
			} finally {
				
				
				if (adapter.position == 1) {
					adapter.replaceItems(newsList);
				} else {
					adapter.appendItems(newsList);
				}
				
				
				// Any multiple of 20, zero included, shows the more message: 40 items do, 35 do
				// not.
				if ((size % 20) == 0) {
					adapter.pageView.showMessage("还有哦~", true);
				} else {
					adapter.pageView.showMessage("已获取所有相关资讯", true);
				}
				// Advanced after every status-0 reply, whatever its size.
				adapter.pageIndex++;

			}
			break;
		case 1:
			if (adapter.position == 1) {
				adapter.pageView.showMessage("没有相关的资讯", false);
			} else {
				adapter.pageView.showMessage("已获取所有相关资讯", true);
			}
			break;
		default:
			adapter.pageView.showMessage("加载失败", false);
			break;
		}

		// Unlike NearbyUserTask, this dispatches for appends as well as first-page loads.
		adapter.dispatchResult(statecode, result.getMessage());
		adapter.loading = false;
	}
}
