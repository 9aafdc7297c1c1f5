/*
 * Turns a nearby-user search response into list updates for NearbyUserList. Status 0 parses a JSON
 * array of users. Position 1, a new search, replaces the list, and position 2 appends to it; a
 * full page of 20 advances page and offers more. Status 1 and other codes only show a message.
 */
package com.brinedex.android.adapter;

import java.util.ArrayList;
import java.util.List;

import com.brinedex.android.model.NearbyUser2;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NearbySearchCallback extends ResultHandler {
	final NearbyUserList owner;

	NearbySearchCallback(NearbyUserList adapter) {
		owner = adapter;
	}

	@Override
	public void taskResult(int statusCode, TaskResult result) {
		switch (statusCode) {
		case 0:
			List<NearbyUser2> users = new ArrayList<NearbyUser2>();

			int size = 0;
			try {
				JSONArray array = new JSONArray(result.getResult());
				size = array.length();
				JSONObject obj;
				for (int i = 0; i < size; i++) {
					obj = array.getJSONObject(i);
					users.add(new NearbyUser2(obj));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse failure is treated as zero results, and finally still updates the list.
				users.clear();
				size = 0;
			} finally {
				switch (owner.position) {
				case 1:
					owner.replaceItems(users);
					if (size == 0) {
						owner.pageView.showMessage("周围暂时没有用户", false);
					} else if (size > 0 && size % 20 == 0) {
						owner.page++;
						owner.pageView.showMessage("还有哦~", true);
					} else {
						owner.pageView.showMessage("就这么多了", false);
					}
					break;
				default:
					owner.appendItems(users);
					if (size > 0 && size % 20 == 0) {
						owner.page++;
						owner.pageView.showMessage("还有哦~", true);
					} else {
						owner.pageView.showMessage("就这么多了", false);
					}
					break;
				}
			}
			break;
		case 1:
			owner.pageView.showMessage("木有符合条件的用户", false);
			break;
		default:
			owner.pageView.showMessage("搜索失败- -!", false);
			break;
		}

		// Only a fresh search reports its status and message onward.
		if (owner.position == 1) {
			owner.dispatchResult(statusCode, result.getMessage());
		}

		// Cleared last so search or refresh can send the next request.
		owner.loading = false;
	}
}
