/*
 * Timer task that posts empty message 0 to the owner's handler, so the handler's thread, not the
 * timer thread, runs the follow-up work.
 */
package com.brinedex.android.activity;

import java.util.TimerTask;

class PersonalBlogsRefreshTask extends TimerTask {
	final PersonalBlogs owner;

	PersonalBlogsRefreshTask(PersonalBlogs host) {
		super();
		owner = host;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(0);
	}
}
