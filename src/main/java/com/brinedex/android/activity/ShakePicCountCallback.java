/*
 * Shows the user count from a count request on the page's number label. Task 0 reads "allcount" as
 * a string and appends a fixed suffix; other ids and parse errors leave the label as it was.
 */
package com.brinedex.android.activity;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

class ShakePicCountCallback extends ResultHandler {
	final ShakePicSendPage page;

	ShakePicCountCallback(ShakePicSendPage page) {
		this.page = page;
	}

	@Override
	public void taskResult(int taskId, TaskResult result) {
		if (taskId == 0) {
			try {
				JSONObject jo = new JSONObject(result.getResult());
				String allcount = jo.getString("allcount");
				page.numberText.setText(allcount + "人在使用");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
