/*
 * Same parsing and filtering as IndexLoadCallback, but the result replaces the index adapter's
 * items, and a failure result passes null to replaceItems. Afterwards the result code and message
 * go to the adapter's dispatchResult.
 */
package com.brinedex.android.adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.brinedex.android.model.PrivateMsg;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class IndexRefreshCallback extends ResultHandler {
	
	/**
	 * Starts empty for each request, because the adapter builds a new callback every time.
	 */
	List items=new ArrayList();
	
	final PrivateMsgIndexAdapter owner;
	
	
	IndexRefreshCallback(PrivateMsgIndexAdapter owner){
		this.owner=owner;
	}

	@Override
	public void taskResult(int resultCode, TaskResult result) {

		switch (resultCode) {
		case 0:
			try {
				JSONArray array = new JSONArray(result.getResult());
				int len = array.length();
				for (int i = 0; i < len; i++) {
					PrivateMsg msg = new PrivateMsg(array.getJSONObject(i));
					if (owner.isUnread(msg)) {
						items.add(owner.stripMarker(msg));
					}
				}
				owner.replaceItems(items);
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
			owner.replaceItems(null);
			owner.pageView.showMessage("没有私信", false);
			break;
		}

		// Reached after the list update on both the success and the failure path.
		owner.dispatchResult(resultCode, result.getMessage());
		owner.loading = false;
	}
}
