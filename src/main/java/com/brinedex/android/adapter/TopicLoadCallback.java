/*
 * First step of SearchNewsAdapter's load: parses the NewsSearchRequest reply into Suggestion
 * objects appended to the adapter's topics, then sends NewsTagsRequest to NewsLoadCallback, which
 * builds the rows.
 */
package com.brinedex.android.adapter;

import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.android.model.CollectItem;
import com.brinedex.android.model.Suggestion;
import com.brinedex.android.request.NewsTagsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class TopicLoadCallback extends ResultHandler {
	final SearchNewsAdapter owner;
	TopicLoadCallback(SearchNewsAdapter searchNewsAdapter) {
		this.owner = searchNewsAdapter;
	}

	@Override
	public void taskResult(int status, TaskResult result) {
		{
			switch (status) {
			case 0:
				List<CollectItem> topicItems = new ArrayList<CollectItem>();
				try {
					JSONArray array = new JSONArray(result.getResult());
					for (int i = 0; i < array.length(); i++) {

						Suggestion topic = new Suggestion(array.getJSONObject(i));
						owner.topics.add(topic);

					}
					// Reached only when every entry parsed; a JSON error skips this second request
					// and shows the failure message instead.
					RequestExecutor.execute(new NewsTagsRequest(), owner.newsCallback);
				} catch (JSONException e) {
					e.printStackTrace();

					topicItems.clear();
					owner.pageView.showMessage("资讯获取失败", false);
				}

				break;
			case 1:
				owner.pageView.showMessage("暂时没有资讯", false);
				break;
			default:
				owner.pageView.showMessage("资讯获取失败", false);
				break;
			}
			// Cleared even right after the tags request is sent, so a new loadNews can start
			// before NewsLoadCallback runs.
			owner.loading = false;
		}

	}

}
