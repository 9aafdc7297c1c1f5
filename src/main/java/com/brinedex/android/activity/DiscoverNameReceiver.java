/*
 * Acts only while IndexDiscover's activeFlag is 1. It puts the "Name" extra on the touch row, sets
 * a fixed prompt, shows the row's badge and sets moYiMoFlag to 1. Otherwise the broadcast changes
 * nothing.
 */
package com.brinedex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** 摸一摸广播接收器 类 */
class DiscoverNameReceiver extends BroadcastReceiver {

	final IndexDiscover activity;

	DiscoverNameReceiver(IndexDiscover activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent arg1) {
		if (IndexDiscover.activeFlag == 1) {
			String nickname = arg1.getStringExtra("Name");

			activity.moYiMoName.setText(nickname);
			activity.moYiMoContent.setText("去摸一个吧！(*^__^*)");
			activity.moYiMoBadge.setVisibility(View.VISIBLE);
			activity.moYiMoFlag = 1;
		}
	}
}
