/*
 * Parses a news-list response into NewsList items for the owning PushNewsListAdapter. Task id 0
 * means success: each inner JSON array becomes one NewsList, and owner.position chooses whether
 * the items replace the list (1) or are appended to it (2). page advances only when items arrived.
 * Task id 1 and any other id only show a toast. Every path ends by calling dispatchResult and
 * clearing owner.loading.
 */
package com.brinedex.android.adapter;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.brinedex.android.model.NewsList;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;

class NewsListCallback extends ResultHandler {
	final PushNewsListAdapter owner;

	NewsListCallback(PushNewsListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void taskResult(int taskID, TaskResult result) {
		List<NewsList> newsLists = new ArrayList<NewsList>();
		switch (taskID) {
		case 0: // request succeeded
			JSONArray array;
			try {
				array = new JSONArray(result.getResult());
				for (int i = 0; i < array.length(); i++) {
					newsLists.add(new NewsList(array.getJSONArray(i).toString()));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				newsLists.clear();
			} finally {
				// This runs in finally, so the list and message are updated even after a parse
				// failure; a position other than 1 or 2 leaves the list untouched.
				switch (owner.position) {
				case 1: // refresh: replace the list
					owner.replaceItems(newsLists);
					if (newsLists.size() == 0) {
						owner.pageView.showMessage("获取失败，点击刷新", false);
					} else {
						if (newsLists.size() > 0) {
							owner.page++;
							owner.pageView.showMessage("获取更多新闻", true);
						} else {
							owner.pageView.showMessage("已是全部新闻", false);
						}
					}
					break;
				case 2: // load more: append to the list
					owner.appendItems(newsLists);
					if (newsLists.size() > 0) {
						owner.page++;
						owner.pageView.showMessage("获取更多新闻", true);
					} else {
						owner.pageView.showMessage("已是全部新闻", false);
					}
					break;
				}

			}
			break;
		case 1: // no more news
			Toast.makeText(owner.activity, "已是全部新闻", Toast.LENGTH_SHORT)
					.show();

			break;
		default:
			Toast.makeText(owner.activity, result.getMessage(),
					Toast.LENGTH_SHORT).show();
			break;
		}
		owner.dispatchResult(taskID, result.getMessage());
		owner.loading = false;
	}

}
