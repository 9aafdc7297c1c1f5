/*
 * Turns a ShakeRecordAdapter page reply into MessageItems and merges them in: position 1 replaces
 * the list, position 2 appends. A reply with at least pageSize items advances page and offers
 * more; a shorter one marks the end.
 */
package com.brinedex.android.adapter;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.android.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class LoadMoreCallback extends ResultHandler {
	final ShakeRecordAdapter owner;

	LoadMoreCallback(ShakeRecordAdapter shakeRecordAdapter) {
		this.owner = shakeRecordAdapter;
	}

	@Override
	public void taskResult(int status, TaskResult result) {
		if (status == 0) {
			List<MessageItem> freshRecords = new ArrayList<MessageItem>();
			try {
				JSONArray array = new JSONArray(result.getResult());
				for (int i = 0; i < array.length(); i++) {
					owner.currentRecord = new MessageItem(array.getJSONObject(i).toString());
					freshRecords.add(owner.currentRecord);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Partly parsed items are dropped on a JSON error, so the finally block sees an
				// empty list and shows the end message.
				freshRecords.clear();
			} finally {
				// E.g. with a pageSize of 20, 20 items advance page to the next one, while 19 show
				// that all are loaded.
				if (freshRecords.size() >= owner.pageSize) {
					// 如果拿到的数据不足pageSize，则说明没有更多的数据了。
					owner.page++;
					owner.pageView.showMessage("点击更多", true);
				} else {
					owner.pageView.showMessage("已是全部", false);
				}
				switch (owner.position) {
				case 1:
					owner.replaceItems(freshRecords);
					break;
				case 2:
					owner.appendItems(freshRecords);
					break;
				}
			}
			// Only a fresh load reports through dispatchResult; appended pages do not, while
			// failures below always report.
			if (owner.position == 1) {
				owner.dispatchResult(status, result.getMessage());
			}
			owner.loading = false;
		} else {
			Toast.makeText(owner.activity, "获取记录失败", Toast.LENGTH_SHORT).show();
			owner.dispatchResult(status, result.getMessage());
			owner.loading = false;
		}
	}
}
