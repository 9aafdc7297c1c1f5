/*
 * Timer tick that posts empty message 0 to the page's uiHandler, moving the work onto that
 * handler's thread.
 */
package com.brinedex.android.activity;

import java.util.TimerTask;

class ShakePicTimerTask extends TimerTask {
	final ShakePicHandler handler;

	ShakePicTimerTask(ShakePicHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.page.uiHandler.sendEmptyMessage(0);
	}
}
