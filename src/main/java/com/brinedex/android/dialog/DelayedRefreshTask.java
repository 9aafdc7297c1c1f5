/*
 * Runs on the Timer thread and only posts message 0, so the refresh itself happens on
 * refreshHandler's thread.
 */
package com.brinedex.android.dialog;

import java.util.TimerTask;

class DelayedRefreshTask extends TimerTask {
	final CommentSendCallback owner;
	DelayedRefreshTask(CommentSendCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.dialog.refreshHandler.sendEmptyMessage(0);
	}
}
