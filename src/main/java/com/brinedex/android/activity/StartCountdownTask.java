/*
 * Counts splash ticks and, from the fourth run on, posts message 0 on every run for StartHandler's
 * exit check.
 */
package com.brinedex.android.activity;

import java.util.TimerTask;

class StartCountdownTask extends TimerTask {

	final StartPage owner;

	StartCountdownTask(StartPage startPage) {
		owner = startPage;
	}

	@Override
	public void run() {
		owner.tick++;
		if (owner.tick >= 4) {
			owner.handler.sendEmptyMessage(0);
		}
	}

}
