/*
 * Advances the adapter's voice animation frame through 0, 1, 2 and back to 0 while playing, and
 * posts message 0 after each step.
 */
package com.brinedex.android.adapter;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	final BlogListAdapter owner;

	RefreshTimerTask(BlogListAdapter blogListAdapter) {
		this.owner = blogListAdapter;
	}

	public void run() {
		if (owner.playing) {
			owner.animFrame = owner.animFrame + 1;
			if (owner.animFrame > 2) {
				owner.animFrame = 0;
			}
			owner.handler.sendEmptyMessage(0);
		}
	}
}
