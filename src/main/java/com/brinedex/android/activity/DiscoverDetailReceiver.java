/*
 * Acts only while IndexDiscover's activeFlag is 1. It copies the "Name" and "Content" extras into
 * the mood row, shows its badge and sets moodFlag to 1. A missing extra reaches setText as null.
 */
package com.brinedex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** 心情广播接收器 类 */
class DiscoverDetailReceiver extends BroadcastReceiver {

	final IndexDiscover activity;

	DiscoverDetailReceiver(IndexDiscover activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent arg1) {
		if (IndexDiscover.activeFlag == 1) {
			String moodNicname = arg1.getStringExtra("Name");
			String moodContent = arg1.getStringExtra("Content");

			activity.moodName.setText(moodNicname);
			activity.moodContent.setText(moodContent);
			activity.moodBadge.setVisibility(View.VISIBLE);
			activity.moodFlag = 1;
		}
	}
}
