/*
 * On every message broadcast, marks IndexHost's center button with the new-message icon and sets
 * centerBadgeState to 1, but only when IndexCenter's activeCount is 0. It then always rebroadcasts
 * the "IndexCenter_blogs" action.
 */
package com.brinedex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 消息接受
 */
class HostMessageReceiver extends BroadcastReceiver {

	final IndexHost activity;

	HostMessageReceiver(IndexHost activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent arg1) {
		if (IndexCenter.activeCount == 0) {
			Drawable top = activity.getResources().getDrawable(
					R.drawable.ic_has_message);
			// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
			// drawable's minimum size first.
			top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());

			activity.centerButton.setCompoundDrawables(null, null,top,  null);
			activity.centerBadgeState = 1;
		}

		Intent broadIntent = new Intent();
		broadIntent.setAction("IndexCenter_blogs");
		context.sendBroadcast(broadIntent);
	}
}
