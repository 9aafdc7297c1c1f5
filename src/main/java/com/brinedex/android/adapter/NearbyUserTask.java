/*
 * Turns a nearby-user search reply into list items for NearbyUserAdapter. A status-0 reply is
 * parsed as a JSON array of users; the adapter's position flag decides whether they replace or
 * extend the list, and a count that is a positive multiple of 20 advances pageIndex and offers
 * more. Any other status shows a failure message, and loading is cleared at the end on every path.
 */
package com.brinedex.android.adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.brinedex.android.model.NearbyUser3;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class NearbyUserTask extends ResultHandler {

	final NearbyUserAdapter adapter;
	
	NearbyUserTask(NearbyUserAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void taskResult(int statecode, TaskResult result) {
		switch (statecode) {
		case 0:
			JSONArray jsonArray;
			List<NearbyUser3> nearbListUsers = new ArrayList<NearbyUser3>();
			int size = 0;
			try {
				jsonArray = new JSONArray(result.getResult());
				size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					//解析JSON中的每一个数据
					nearbListUsers.add(new NearbyUser3(jsonArray.getJSONObject(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse error yields an empty list with size 0, so the block below reports no
				// users or the end rather than partial data.
				nearbListUsers.clear();
				size = 0;
			}finally{
				
				// This block runs after both a successful parse and a parse error.
				switch(adapter.position){
				case 1 :
					adapter.replaceItems(nearbListUsers);
					//一个都没有
					if (size == 0) {
						adapter.pageView.showMessage("周围暂时没有用户",false);
					}
					//满页，可能还有下一页
					else if (size > 0 && size % 20 == 0) {
						// E.g. 20 users on page 1 advance pageIndex to 2 so refresh fetches the
						// next page; 15 users leave it unchanged.
						adapter.pageIndex++;
						adapter.pageView.showMessage("还有哦~",true);
					}
					//没有更多了
					else{
						adapter.pageView.showMessage("就这么多了",false);
					}
					break;
				default :
					adapter.appendItems(nearbListUsers);
					if (size > 0 && size % 20 == 0) {
						adapter.pageIndex++;
						adapter.pageView.showMessage("还有哦~",true);
					} 
					else{
						adapter.pageView.showMessage("就这么多了",false);
					}
				}
				
			}
			break;
		default:
			adapter.pageView.showMessage("搜索失败",false);
			break;
		}
		
		// Only first-page loads are reported through dispatchResult; appends are not.
		if (adapter.position == 1) {
			adapter.dispatchResult(statecode, result.getMessage());
		}
		adapter.loading = false;
	}
}
