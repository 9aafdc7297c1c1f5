/*
 * Ends the refresh state of IndexBlog's list whenever onResult fires, ignoring the flag and
 * message.
 */
package com.brinedex.android.activity;

import com.brinedex.android.listener.ResultCallback;

/** 获取说说失败后进行解锁 */
class IndexBlogErrorCallback implements
		ResultCallback {

	final IndexBlog activity;

	IndexBlogErrorCallback(IndexBlog activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int flag, String msg) {
		activity.listView.onRefreshComplete();
	}
}
