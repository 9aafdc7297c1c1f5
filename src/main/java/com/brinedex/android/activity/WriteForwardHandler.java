/*
 * Shows WriteForward's face container for any message, since msg.what is not checked, so
 * ForwardRefreshTask's 100 acts only as a trigger.
 */
package com.brinedex.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WriteForwardHandler extends Handler {

	final WriteForward owner;

	WriteForwardHandler(WriteForward writeForward) {
		owner = writeForward;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.faceContainer.setVisibility(View.VISIBLE);
	}

}
