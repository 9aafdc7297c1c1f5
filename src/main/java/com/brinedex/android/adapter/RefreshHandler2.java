/*
 * Redraws the adapter on any message. AnimationTask posts here from its Timer thread, so each
 * animation redraw happens on the handler's thread.
 */
package com.brinedex.android.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler2 extends Handler {
	
	final PrivateMsgAdapter owner;

	RefreshHandler2(PrivateMsgAdapter owner) {
		this.owner=owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.notifyDataSetChanged();
	}
}
