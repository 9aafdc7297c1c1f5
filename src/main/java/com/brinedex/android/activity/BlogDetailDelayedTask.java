package com.brinedex.android.activity;

import java.util.TimerTask;

class BlogDetailDelayedTask extends TimerTask {
	final BlogDetail detailActivity;
	BlogDetailDelayedTask(BlogDetail detailActivity) {
		super();
		this.detailActivity = detailActivity;
	}
	
	@Override
	public void run() {
		// Message 2 passes the work to the screen's handler.
		detailActivity.handler.sendEmptyMessage(2);
	}
	
}
