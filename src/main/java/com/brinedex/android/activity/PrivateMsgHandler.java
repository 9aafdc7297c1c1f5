/*
 * Sets the record button label to the String carried in each message's obj field; any other type
 * of obj fails the cast.
 */
package com.brinedex.android.activity;

import android.os.Handler;
import android.os.Message;

class PrivateMsgHandler extends Handler {
	final PrivateMsgDetail owner;

	PrivateMsgHandler(PrivateMsgDetail host) {
		owner = host;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.recordButton.setText((String) msg.obj);
	}
}
