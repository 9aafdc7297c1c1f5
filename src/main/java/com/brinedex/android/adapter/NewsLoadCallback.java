/*
 * Second step of SearchNewsAdapter's load: parses the NewsTagsRequest reply into CollectItems,
 * tags each with a count from the topics gathered earlier, and replaces the adapter's items.
 * Status 0 is success, 1 means no news, anything else a failure; every branch clears loading.
 */
package com.brinedex.android.adapter;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.android.model.CollectItem;
import com.brinedex.android.model.Suggestion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class NewsLoadCallback extends ResultHandler {
	final SearchNewsAdapter owner;
	NewsLoadCallback(SearchNewsAdapter searchNewsAdapter) {
		this.owner = searchNewsAdapter;
	}

	@Override
	public void taskResult(int status, TaskResult result) {
		switch (status) {
		case 0:
			List<CollectItem> resourceItems = new ArrayList<CollectItem>();
			try {
				JSONArray array = new JSONArray(result.getResult());

				for (int i = 0; i < array.length(); i++) {

					CollectItem collectItem = new CollectItem(
							array.getJSONObject(i));
					// Every matching Suggestion is applied, so when two share a classification the
					// later one's getDistinct wins; an item with no match keeps a null tag, which
					// getView shows as 0.
					for (int j = 0; j < owner.topics.size(); j++) {
						Suggestion topic = (Suggestion) owner.topics.get(j);
						if (collectItem.getName().equals(
								topic.getClassification())) {
							collectItem.setTag(topic.getDistinct());
						}
					}
					resourceItems.add(collectItem);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				resourceItems.clear();
			} finally {
				owner.replaceItems(resourceItems);
				owner.pageView.showMessage("已获取所有资讯", false);
				owner.loading = false;
			}
			break;
		case 1:
			owner.pageView.showMessage("暂时没有资讯", false);
			owner.loading = false;
			break;
		default:
			owner.pageView.showMessage("资讯获取失败", false);
			owner.loading = false;
			break;

		}

	}

}
