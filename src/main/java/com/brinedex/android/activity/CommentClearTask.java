/*
 * Timer task scheduled by BlogCommentCallback. It sends message 0 to the blog detail screen's
 * handler, reaching the screen through the callback's detailActivity.
 */
package com.brinedex.android.activity;

import java.util.TimerTask;

class CommentClearTask extends TimerTask {
	final BlogCommentCallback postCallback;
	CommentClearTask(BlogCommentCallback postCallback) {
		super();
		this.postCallback = postCallback;
	}
	
	@Override
	public void run() {
		postCallback.detailActivity.handler.sendEmptyMessage(0);
	}
}
