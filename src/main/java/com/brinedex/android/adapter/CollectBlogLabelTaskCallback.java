/*
 * Handles replies to the subscribed-category list request. Code 0 parses a JSON array into
 * FavoriteItem rows, and code 1 means no rows came back. Any other code is a failure, shown as a
 * toast and a message. Every path clears the adapter's loading flag at the end.
 */
package com.brinedex.android.adapter;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brinedex.android.model.FavoriteItem;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class CollectBlogLabelTaskCallback extends ResultHandler {

	final CollectBlogLabelAdapter owner;

	CollectBlogLabelTaskCallback(CollectBlogLabelAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void taskResult(int code, TaskResult result) {
		switch (code) {
		case 0:
			List<FavoriteItem> blogLabelList = new ArrayList<FavoriteItem>();
			int length = 0;
			try {
				JSONArray array = new JSONArray(result.getResult());
				length = array.length();
				for (int i = 0; i < length; i++) {
					JSONObject object = array.getJSONObject(i);
					FavoriteItem labelInfo = new FavoriteItem(object);
					blogLabelList.add(labelInfo);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if (owner.position == 1) {
					owner.replaceItems(blogLabelList);
				} else {
					owner.appendItems(blogLabelList);
				}
				// A multiple of 20 keeps the more prompt. For example, 20 items keeps it, while 13
				// items says everything is loaded.
				if (length % 20 == 0) {
					owner.pageView.showMessage("还有哦", true);
				} else {
					owner.pageView.showMessage("已获取所有订阅的新闻", true);
				}
				owner.page++;
			}
			break;
		case 1:
			// On a first-page load this means nothing is subscribed. During loadMore it means the
			// end was reached.
			if (owner.position == 1) {
				owner.pageView.showMessage("你没有订阅的新闻", false);
			} else {
				owner.pageView.showMessage("已获取所有订阅的新闻", true);
			}
			break;
		default:
			Toast.makeText(owner.getContext(), "加载失败", Toast.LENGTH_SHORT)
					.show();
			owner.pageView.showMessage("加载失败", false);
			break;
		}

		owner.loading = false;
	}

}
