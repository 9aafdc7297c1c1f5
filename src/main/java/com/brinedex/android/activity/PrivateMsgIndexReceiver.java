/*
 * Broadcast receiver that reloads the private message list through its adapter for every intent it
 * receives, ignoring what the intent contains.
 */
package com.brinedex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PrivateMsgIndexReceiver extends BroadcastReceiver {
	final PrivateMsgIndex owner;

	PrivateMsgIndexReceiver(PrivateMsgIndex host) {
		super();
		owner = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.msgAdapter.loadMore();
	}
}
