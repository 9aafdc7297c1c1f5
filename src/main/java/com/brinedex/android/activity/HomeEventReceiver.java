/*
 * Reads the serialized event from the "IndexHome_Evmodel" extra, stores it on IndexHome and passes
 * it to showMessage. If the extra is missing, null is stored and passed on.
 */
package com.brinedex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 接收推送事件 类 */
class HomeEventReceiver extends BroadcastReceiver {

	final IndexHome activity;

	HomeEventReceiver(IndexHome activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.notificationClient = (org.androidpn.client.c) intent
				.getSerializableExtra("IndexHome_Evmodel");
		activity.showMessage(activity.notificationClient);
	}
}
