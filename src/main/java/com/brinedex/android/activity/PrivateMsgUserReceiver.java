/*
 * Retargets the chat screen from a broadcast. It reads the USER_ID and USER_NAME extras, stores
 * the ID in the static target field and in the adapter, shows the name as the title, then redraws
 * and reloads the messages.
 */
package com.brinedex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PrivateMsgUserReceiver extends BroadcastReceiver {
	final PrivateMsgDetail owner;

	PrivateMsgUserReceiver(PrivateMsgDetail host) {
		super();
		owner = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PrivateMsgDetail.targetUserId = intent.getStringExtra("USER_ID");
		owner.draft = intent.getStringExtra("USER_NAME");
		owner.titleView.setText(owner.draft);
		owner.messageAdapter.peerId = PrivateMsgDetail.targetUserId;
		owner.messageAdapter.notifyDataSetChanged();
		owner.messageAdapter.loadMore();
	}
}
