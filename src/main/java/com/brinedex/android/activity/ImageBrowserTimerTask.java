/*
 * Timer tick that only posts message 0 to the owner's handler, keeping UI work off the timer
 * thread.
 */
package com.brinedex.android.activity;

import java.util.TimerTask;

class ImageBrowserTimerTask extends TimerTask {
	
	final NewsImageBroswer owner;
	
	ImageBrowserTimerTask(NewsImageBroswer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(0);
	}
}
