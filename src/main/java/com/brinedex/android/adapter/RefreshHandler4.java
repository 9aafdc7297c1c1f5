/*
 * Redraws its BlogListAdapter on any message, whatever the message carries, on the looper it was
 * created on.
 */
package com.brinedex.android.adapter;

import android.os.Handler;
import android.os.Message;

// 收到消息时刷新列表
class RefreshHandler4 extends Handler {
	final BlogListAdapter owner;

	RefreshHandler4(BlogListAdapter adapter) {
		owner = adapter;
	}

	public void handleMessage(Message msg) {
		owner.notifyDataSetChanged();
	}
}
