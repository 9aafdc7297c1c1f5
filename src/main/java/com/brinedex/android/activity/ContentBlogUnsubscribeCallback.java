/*
 * Handles the server reply exactly as ContentBlogSubscribeCallback does. Status 0 flips
 * blog.resultType between 0 and 1 and relabels the button. Any other status keeps the state and
 * names the failed action. A toast is always shown and blog.subscribing is cleared at the end.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class ContentBlogUnsubscribeCallback extends ResultHandler {
	
	final ContentBlog blog;
	
	ContentBlogUnsubscribeCallback(ContentBlog blog) {
		this.blog = blog;
	}

	@Override
	public void taskResult(int statusCode, TaskResult result) {
		String msg;
		if (statusCode == 0) {
			if (blog.resultType == 0) {
				blog.resultType = 1;
				msg = "订阅成功";
				blog.subscribeButton.setText("取消订阅");
			} else {
				blog.resultType = 0;
				msg = "已取消订阅";
				blog.subscribeButton.setText("订阅");
			}
		} else {
			if (blog.resultType == 0) {
				msg = "订阅失败";
			} else {
				msg = "取消订阅失败";
			}
		}
		Toast.makeText(blog.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		blog.subscribing = false;
	}

}
