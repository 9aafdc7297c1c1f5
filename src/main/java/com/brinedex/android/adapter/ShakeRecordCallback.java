/*
 * Parses a ShakeRecordAdapter2 page reply into MessageItems stored in the adapter's items2, then
 * replaces the list for position 1 or appends for position 2.
 */
package com.brinedex.android.adapter;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.android.model.MessageItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * 晃到的记录的异步请求响应类
 */
class ShakeRecordCallback extends ResultHandler {
	final ShakeRecordAdapter2 owner;
	ShakeRecordCallback(ShakeRecordAdapter2 shakeDetailRecordAdapter) {
		this.owner = shakeDetailRecordAdapter;
	}

	@Override
	public void taskResult(int status, TaskResult result) {
		if (status == 0) {
			owner.items2 = new ArrayList<MessageItem>();
			try {
				JSONArray array = new JSONArray(result.getResult());
				for (int i = 0; i < array.length(); i++) {		
					// currentItem doubles as the loop variable, so afterwards it holds the last
					// parsed record.
					owner.currentItem = new MessageItem(array.getJSONObject(i).toString());
					owner.items2.add(owner.currentItem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				owner.items2.clear();
			} finally {
				// A full page, e.g. 20 items with pageSize 20, advances page and enables the more
				// prompt; a JSON error empties items2 first, so that reply ends as the last page.
				if (owner.items2.size() >= owner.pageSize) {
					// 如果拿到的数据不足pageSize，则说明没有更多的数据了。
					owner.page++;
					owner.pageView.showMessage("点击更多", true);
				} else {
					owner.pageView.showMessage("已是全部", false);
				}
				switch (owner.position) {
				case 1:
					owner.replaceItems(owner.items2);
					break;
				case 2:
					owner.appendItems(owner.items2);
					break;
				}
			}
			if (owner.position == 1) {
				owner.dispatchResult(status, result.getMessage());
			}
			owner.loading = false;
		} else {
			// Failures only toast and clear loading; unlike a successful fresh load they do not
			// call dispatchResult.
			Toast.makeText(owner.activity, "获取记录失败", Toast.LENGTH_SHORT).show();
			owner.loading = false;
		}
	}
}
