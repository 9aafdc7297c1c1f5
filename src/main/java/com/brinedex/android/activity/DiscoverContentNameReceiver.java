/*
 * Acts only while IndexDiscover's activeFlag is 1. It puts the "Name" extra on the thrown-picture
 * row, sets a fixed message, shows the row's badge and sets shakePicFlag to 1. At other times the
 * broadcast changes nothing.
 */
package com.brinedex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** 扔一张广播接收器 */
class DiscoverContentNameReceiver extends BroadcastReceiver {

	final IndexDiscover activity;

	DiscoverContentNameReceiver(IndexDiscover activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent arg1) {
		if (IndexDiscover.activeFlag == 1) {
			String shakePicName = arg1.getStringExtra("Name");

			activity.shakePicName.setText(shakePicName);
			activity.shakePicContent.setText("给你丢来一张图片");
			activity.shakePicBadge.setVisibility(View.VISIBLE);
			activity.shakePicFlag = 1;
		}
	}
}
