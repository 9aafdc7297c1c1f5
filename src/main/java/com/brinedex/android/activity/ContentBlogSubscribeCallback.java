/*
 * Updates the subscription state after the server replies. On status 0 it flips blog.resultType
 * between 0 and 1 and relabels the button. On any other status it keeps the state and names the
 * action that failed. Either way it shows a toast and clears blog.subscribing.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class ContentBlogSubscribeCallback extends ResultHandler {
	
	final ContentBlog blog;
	
	ContentBlogSubscribeCallback(ContentBlog blog) {
		this.blog = blog;
	}

	@Override
	public void taskResult(int statusCode, TaskResult result) {
		String msg;
		if (statusCode == 0) {
			// resultType 0 means not subscribed before the request, so success moves it to 1 and
			// the button then offers to cancel.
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
