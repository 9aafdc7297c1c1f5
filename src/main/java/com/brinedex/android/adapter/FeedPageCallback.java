/*
 * Parses a page of topics for CollectTopicAdapter2. Depending on the host's position field, it
 * either replaces the host's items (1) or appends to them (2). The host's page advances when a
 * full page of 10 arrives, and pageView shows a status message whose flag is true only in that
 * case.
 */
package com.brinedex.android.adapter;

import com.brinedex.android.model.TopicItem;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class FeedPageCallback extends ResultHandler {
	final CollectTopicAdapter2 host;

	FeedPageCallback(CollectTopicAdapter2 host) {
		this.host = host;
	}

	@Override
	public void taskResult(int resultCode, TaskResult result) {
		int count = 0;
		switch (resultCode) {
		case 0:
			JSONArray ja;
			List<TopicItem> list = new ArrayList<TopicItem>();
			try {
				ja = new JSONArray(result.getResult());
				count = ja.length();
				for (int i = 0; i < count; i++) {
					TopicItem fi = new TopicItem(ja.getJSONObject(i));
					list.add(fi);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Drops any items parsed before the failure, so a partial page is not shown.
				list.clear();
			} finally {
				// Placed in finally so the list is applied and a message shown even when parsing
				// fails; any other position value touches neither the items nor the page.
				switch (host.position) {
				case 1:
					host.replaceItems(list);
					if (count == 0) {
						host.pageView.showMessage("没有想关的话题", false);
					} else {
						// A full page, e.g. 10 or 20 topics, suggests more remain and moves page
						// forward; 7 topics mean the last page.
						if (count % 10 == 0) {
							host.page++;
							host.pageView.showMessage("还有哦~", true);
						} else {
							host.pageView.showMessage("就这么多了", false);
						}
					}
					break;
				case 2:
					host.appendItems(list);

					if (count > 0 && count % 10 == 0) {
						host.page++;
						host.pageView.showMessage("还有哦~", true);
					} else {
						host.pageView.showMessage("就这么多了", false);
					}
					break;
				}

			}
			break;

		default:
			host.pageView.showMessage("没有数据", false);
			break;
		}

		// Only the replacing load reports to the host's listener; an append just resets loading.
		if (host.position == 1) {
			host.dispatchResult(resultCode, result.getMessage());
		}
		host.loading = false;
	}
}
