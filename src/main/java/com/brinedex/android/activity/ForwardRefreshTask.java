/*
 * Timer task that posts message 100 to WriteForward's handler, which then shows the face container
 * on the handler's thread.
 */
package com.brinedex.android.activity;

import java.util.TimerTask;

class ForwardRefreshTask extends TimerTask {

	final WriteForward owner;

	ForwardRefreshTask(WriteForward writeForward) {
		owner = writeForward;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(100);
	}

}
