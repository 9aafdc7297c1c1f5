/*
 * Turns a visitor-list reply into VisitorRecord items for its VisitorListAdapter. For result code
 * 0 it reads allcount and the redata array, then replaces or appends items according to
 * owner.position. It then picks the status message from how many records came back, and finally
 * clears owner.loading.
 */
package com.brinedex.android.adapter;

import java.util.ArrayList;
import java.util.List;

import com.brinedex.android.model.VisitorRecord;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 访客列表请求结果回调
class VisitorTaskCallback extends ResultHandler {

	final VisitorListAdapter owner;

	VisitorTaskCallback(VisitorListAdapter visitoradapter) {
		owner = visitoradapter;
	}
	

	public void taskResult(int i, TaskResult taskresult) {
		List list = new ArrayList();
		JSONArray jsonarray = null;
		switch (i) {
		case 0: {
			try {
				JSONObject jsonobject = new JSONObject(taskresult.getResult());
				owner.totalCount = jsonobject.getInt("allcount");
				jsonarray = jsonobject.getJSONArray("redata");
				for (int j = 0; j < jsonarray.length(); j++) {
					list.add(new VisitorRecord(jsonarray.getJSONObject(j)));
				}

			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			} finally {
				// 判断页面加载样式
				switch (owner.position) {
				case 1: {
					// 重载列表方法
					owner.replaceItems(list);
					break;
				}
				case 2: {
					// 附加到底部
					owner.appendItems(list);
					break;
				}
				}
			}
			break;
		}
		default:
			break;
		}
		boolean hasMore = false;
		String text = null;
		// Exactly 20 records counts as a full page: hasMore is set and page advances, e.g. page 1
		// returning 20 makes the next refresh ask for page 2. Any other count, such as 7 or 25,
		// ends paging.
		switch (list.size()) {
		case 0: {
			// An empty first load, which includes any non-zero result code, reads as no visitors.
			if (owner.position == 1) {
				text = "还没有访客！";
				break;
			}else{
				text = "已获取所有访客";
				break;
			}
		}
		default:
			text = "已获取所有访客";
			break;
		case 20: {
			hasMore = true;
			owner.page++;
			text = "还有更多访客哦";
			break;
		}

		}
		// Only fresh loads pass the result code and message on to dispatchResult.
		if (owner.position == 1) {
			owner.dispatchResult(i, taskresult.getMessage());
		}
		owner.pageView.showMessage(text, hasMore);
		// loading is cleared last, so the adapter accepts the next request.
		owner.loading = false;
	}
}
