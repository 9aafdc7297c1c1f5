/*
 * Handles the result of an article comment. eventId 0 shows a success toast and, one second later,
 * runs WebRefreshRunnable through a new Handler; any other id shows a failure toast. new Handler()
 * binds to the calling thread's looper, so taskResult must run on a looper thread.
 */
package com.brinedex.android.dialog;

import android.os.Handler;
import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class CommentRefreshCallback extends ResultHandler {
	final SendMessageDialog dialog;

	CommentRefreshCallback(SendMessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void taskResult(int eventId, TaskResult result) {
		if (eventId == 0) {
			Toast.makeText(dialog.ownerActivity, "评论成功", Toast.LENGTH_SHORT)
					.show();
			new Handler().postDelayed(new WebRefreshRunnable(CommentRefreshCallback.this), 1000);
		} else {
			Toast.makeText(dialog.ownerActivity, "评论失败,请重试", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
