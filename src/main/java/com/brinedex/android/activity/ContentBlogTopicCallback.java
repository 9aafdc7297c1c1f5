/*
 * Reads the topic summary from the first element of the response array into blog: targetKey from
 * topic_id, resultType from isCollect and page from info_count. It then shows the count, labels
 * the subscribe button and slides the subscribe layout into view. A non-zero status leaves
 * everything unchanged. A JSON error stops at the failing field, before the layout is shown.
 */
package com.brinedex.android.activity;

import android.view.View;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContentBlogTopicCallback extends ResultHandler {
	
	final ContentBlog blog;
	
	ContentBlogTopicCallback(ContentBlog blog) {
		this.blog = blog;
	}

	@Override
	public void taskResult(int statusCode, TaskResult result) {
		try {
		switch (statusCode) {
		case 0:
			JSONArray jsonArray = new JSONArray(result.getResult());
			JSONObject json = jsonArray.getJSONObject(0);
			blog.targetKey = json.getString("topic_id");
			blog.resultType = json.getInt("isCollect");
			// blog.page holds the info count, so a count of 12 gives the text "话题相关微语: 12条".
			blog.page = json.getInt("info_count");
			blog.countText.setText("话题相关微语: " + blog.page + "条");
			if (blog.resultType == 0) {
				blog.subscribeButton.setText("订阅");
			} else {
				blog.subscribeButton.setText("取消订阅");
			}
			blog.subscribeLayout.setVisibility(View.VISIBLE);
			blog.subscribeLayout.startAnimation(blog.slideAnimation);
			break;
		default:
			break;
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
