/*
 * Parses a page of conversation summaries, keeps only those the index adapter's isUnread accepts,
 * strips their markers and appends them; any non-zero result code shows the empty-list notice
 * instead.
 */
package com.brinedex.android.adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.brinedex.android.model.PrivateMsg;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class IndexLoadCallback extends ResultHandler {
	
	final PrivateMsgIndexAdapter owner;
	
	IndexLoadCallback(PrivateMsgIndexAdapter owner){
		this.owner=owner;
	}

	@Override
	public void taskResult(int resultCode, TaskResult result) {

		switch (resultCode) {
		case 0:
			try {
				List items = new ArrayList();
				JSONArray array = new JSONArray(result.getResult());
				int len = array.length();
				for (int i = 0; i < len; i++) {
					PrivateMsg msg = new PrivateMsg(array.getJSONObject(i));
					if (owner.isUnread(msg)) {
						items.add(owner.stripMarker(msg));
					}
				}
				owner.appendItems(items);
				// len counts raw array entries, not kept ones: 20 entries with 3 filtered out
				// append 17 but still advance pageIndex.
				if (len > 0 && len % 20 == 0) {
					owner.pageIndex++;
					owner.pageView.showMessage("点我还有更多私信哦", true);
				} else {
					owner.pageView.showMessage("已获取所有私信", false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			owner.pageView.showMessage("没有私信", false);
			break;
		}
		// Cleared on every path, including a swallowed parse error, so the next request can start.
		owner.loading = false;
	}
}
