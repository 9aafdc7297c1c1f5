/*
 * Applies a topic-list response to a CollectTopicAdapter. Status 0 parses a JSON array of topics.
 * Only if the whole array parsed does it replace or append them and advance page. A parse failure
 * shows a toast and a failure message and leaves the list as it was. Status 1 means there is
 * nothing more, worded by whether this was the first page.
 */
package com.brinedex.android.adapter;

import android.widget.Toast;

import com.brinedex.android.model.TopicTag;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TopicListCallback extends ResultHandler {
	final CollectTopicAdapter owner;

	TopicListCallback(CollectTopicAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void taskResult(int statusCode, TaskResult result) {
		int size = 0;
		switch (statusCode) {
		case 0:
			List<TopicTag> topics = new ArrayList<TopicTag>();
			boolean parsed = false;
			try {
				JSONArray array = new JSONArray(result.getResult());
				size = array.length();
				JSONObject obj = null;
				for (int i = 0; i < size; i++) {
					obj = array.getJSONObject(i);
					topics.add(new TopicTag(obj));
				}
				parsed = true;
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(owner.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
				owner.pageView.showMessage("加载失败", false);
			}
			if (parsed) {
				// This runs only after a complete parse. Position 1 replaces the list; later pages
				// append.
				if (owner.position == 1) {
					owner.replaceItems(topics);
				} else {
					owner.appendItems(topics);
				}

				// A count that is a multiple of 20 suggests a further page: 20 shows the more
				// message, while 7 shows that all topics are loaded.
				if (size % 20 == 0) {
					owner.pageView.showMessage("还有哦", true);
				} else {
					owner.pageView.showMessage("已获取所有订阅的话题", true);
				}

				owner.page++;
			}
			break;
		case 1:
			if (owner.position == 1) {
				owner.pageView.showMessage("你还没有订阅话题", false);
			} else {
				owner.pageView.showMessage("已获取所有订阅的话题", true);
			}
			break;
		default:
			Toast.makeText(owner.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
			owner.pageView.showMessage("加载失败", false);
			break;
		}

		// Cleared in every case so the adapter can start another load.
		owner.loading = false;
	}
}
