/*
 * When checkLogin passes, hides the unread badge and opens the private message list with request
 * code 100, so the result returns through IndexHome's onActivityResult.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.view.View;

/** 主界面点击监听 */
class HomeClickListener implements View.OnClickListener {

	final IndexHome activity;

	HomeClickListener(IndexHome activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.checkLogin()) {
			activity.msgNum.setVisibility(View.GONE);

			// 打开私信列表
			Intent intent = new Intent(activity,
					PrivateMsgIndex.class);
			activity.startActivityForResult(intent, 100);
		}
	}
}
