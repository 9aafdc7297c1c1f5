/*
 * Handles the response that loads a blog for the detail screen. It always dismisses the loading
 * dialog first. On result 0 it parses the JSON array into Feed objects and binds the result to the
 * screen. A parse error or a nonzero result shows a toast instead.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.android.model.Feed;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;

class BlogDetailLoadCallback extends ResultHandler {
	final BlogDetail detailActivity;
	BlogDetailLoadCallback(BlogDetail detailActivity) {
		super();
		this.detailActivity = detailActivity;
	}
	
	@Override
	public void taskResult(int result, TaskResult taskResult) {
		detailActivity.loadingDialog.dismiss();
		if (result == 0) {		
			try {
				JSONArray jStatus = new JSONArray(taskResult.getResult());
				// Each element overwrites blogModel, so only the last element is bound; an empty
				// array leaves the previous blogModel, which is still bound.
				for (int i = 0; i < jStatus.length(); i++) {
					detailActivity.blogModel = new Feed(jStatus.getJSONObject(i));
				}
				detailActivity.bindBlog(detailActivity.blogModel);
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(detailActivity.getApplicationContext(), "解析失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(detailActivity.getApplicationContext(), "获取失败", Toast.LENGTH_SHORT).show();
		}
	}
}
