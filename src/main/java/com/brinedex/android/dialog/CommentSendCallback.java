/*
 * Handles the result of an info comment. On eventId 0 it shows a toast and starts a one-shot
 * Timer. After 2000 ms the timer runs DelayedRefreshTask, which posts to the dialog's
 * refreshHandler. Any other id shows a failure toast.
 */
package com.brinedex.android.dialog;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.Timer;
import java.util.TimerTask;

class CommentSendCallback extends ResultHandler {
	final SendMessageDialog dialog;
	CommentSendCallback(SendMessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void taskResult(int eventId, TaskResult result) {
		if (eventId == 0) {
			Toast.makeText(dialog.ownerActivity, "评论成功", Toast.LENGTH_SHORT)
					.show();
			final Timer timer = new Timer();// 实例化Timer类
			final TimerTask refreshTask = new DelayedRefreshTask(this);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						refreshTask.run();
					} finally {
						// Cancelling after the single run lets the Timer's background thread end,
						// even if the task throws. Without it, each comment would leave one idle
						// thread behind.
						timer.cancel();
					}
				}
			}, 2000);
		} else {
			Toast.makeText(dialog.ownerActivity, "评论失败,请重试", Toast.LENGTH_SHORT).show();
		}
	}
}
