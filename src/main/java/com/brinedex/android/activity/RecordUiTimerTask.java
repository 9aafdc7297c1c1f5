/*
 * Posts message 100, on which WriteBlogHandler hides the voice button and shows the media frame
 * and face scroll.
 */
package com.brinedex.android.activity;

import java.util.TimerTask;

class RecordUiTimerTask extends TimerTask {

	final WriteBlog owner;

	RecordUiTimerTask(WriteBlog writeBlog) {
		owner = writeBlog;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(100);
	}

}
