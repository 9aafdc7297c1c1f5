/*
 * Turns a history response, a JSON array of messages, into PrivateMsg items with their markers
 * stripped, then replaces the adapter's list when its position is 1 and appends otherwise. It then
 * shows a 'more' or 'all loaded' prompt and always clears the loading flag.
 */
package com.brinedex.android.adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.brinedex.android.model.PrivateMsg;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class HistoryLoadCallback extends ResultHandler {
	
	
	
	final PrivateMsgAdapter owner;
	
	
	HistoryLoadCallback(PrivateMsgAdapter owner){
		this.owner=owner;
	}

	@Override
	public void taskResult(int resultCode, TaskResult result) {
		if (resultCode == 0) {
			
			List<PrivateMsg> items = new ArrayList<PrivateMsg>();

			JSONArray array = null;
			int len = 0;
			try {
				array = new JSONArray(result.getResult());
				len = array.length();
				for (int i = 0; i < len; i++) {
					PrivateMsg msg = new PrivateMsg(array.getJSONObject(i));
					items.add(owner.stripMarker(msg));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs in finally, so after a parse error the items parsed so far are still
				// applied; if the array itself fails to parse, len stays 0 and 'all loaded' is
				// shown.
				if (owner.position == 1) {
					owner.replaceItems(items);
					// A positive multiple of 20 counts as a full page: 20 or 40 advances
					// pageIndex, while 13 or 0 does not.
					if (len > 0 && len % 20 == 0) {
						owner.pageIndex++;
						owner.pageView.showMessage(
								"点我还有更多私信", true);
					} else {
						owner.pageView.showMessage("私信已全部加载", false);
					}
				} else {
					owner.appendItems(items);
					if (len > 0 && len % 20 == 0) {
						owner.pageIndex++;
						owner.pageView.showMessage(
								"点我还有更多私信", true);
					} else {
						owner.pageView.showMessage("私信已全部加载", false);
					}
				}
			}
		} else {
			owner.pageView.showMessage("加载失败", false);
		}

		owner.loading = false;
	}

}
