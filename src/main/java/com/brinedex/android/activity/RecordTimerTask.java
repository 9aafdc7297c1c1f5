/*
 * Counts recording time: each tick adds one to voiceDuration and posts message 111, which the
 * handler shows as seconds.
 */
package com.brinedex.android.activity;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {

	final WriteBlog owner;

	RecordTimerTask(WriteBlog writeBlog) {
		owner = writeBlog;
	}

	@Override
	public void run() {
		owner.voiceDuration++;
		owner.handler.sendEmptyMessage(111);
	}

}
