/*
 * Callback for BlogListAdapter's feed requests. A type 0 reply is parsed into Feed objects and
 * either replaces (position 1) or extends (position 2) the list. pageNo advances only when parsing
 * succeeded. Type 1 means no posts, and any other type reports a failure. Every path clears the
 * adapter's loading flag.
 */
package com.brinedex.android.adapter;

import com.brinedex.android.model.Feed;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class TaskResultHandler extends ResultHandler {
	final BlogListAdapter owner;

	TaskResultHandler(BlogListAdapter blogListAdapter) {
		this.owner = blogListAdapter;
	}

	public void taskResult(int type, TaskResult result) {
		// Holds the array length; it stays 0 if the reply is not a JSON array.
		int loadSize = 0;
		switch (type) {
				case 0:
				List items = new ArrayList();
				int i;
				boolean parsed = true;
				try {
					JSONArray jsonArray = new JSONArray(result.getResult());
					i = 0;
					for (loadSize = jsonArray.length(); i < loadSize; i++) {
						//jsonArray创建一个json对象
						items.add(new Feed(jsonArray.getJSONObject(i)));
					}
				} catch (JSONException jsonException) {
					jsonException.printStackTrace();
					// Unlike CommentTaskHandler, a parse failure discards every partly parsed
					// item.
					items.clear();
					parsed = false;
				}finally {
					//根据不同的参数点击刷新替换数据，点击更多把新微语增加到原微语之后
					switch (owner.position){
						case 1:
							owner.replaceItems(items);
							owner.dispatchResult(type, result.getMessage());
							break;
						case 2:
							owner.appendItems(items);
							break;
					}
					if (parsed) owner.pageNo++;
					if (!parsed) {
						owner.pageView.showMessage("加载失败", false);
					} else if (loadSize % 10 == 0){
						owner.pageView.showMessage("还有哦~",true);
					}else {
						owner.pageView.showMessage("就这么多了",true);
					}
				}
				break;
				// On a first load, type 1 is forwarded and shows "no posts yet"; on an append it
				// only shows "that's all".
				case 1:
					if (owner.position==1){
						owner.dispatchResult(type, result.getMessage());
						owner.pageView.showMessage("还没有微语",false);
					}
					else{
						owner.pageView.showMessage("就这么多了",true);
					}
				
				break;
				default:
				owner.pageView.showMessage("加载失败", false);
				break;
		}
		// Reset on every path, so the adapter accepts the next request.
		owner.loading = false;
	}
}
