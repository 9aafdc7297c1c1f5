/*
 * Handles the server's answer to posting a comment on the blog detail screen, reading and changing
 * that screen's fields directly. Result 0 counts the new comment, closes the face panel if it is
 * open, empties the input and hides the keyboard, and two seconds later sends message 0 to the
 * screen's handler through CommentClearTask. Any other result shows the server's message. Both
 * paths end by clearing commentPending, so another post can start.
 */
package com.brinedex.android.activity;

import android.view.View;
import android.widget.Toast;

import com.brinedex.android.R;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.Timer;
import java.util.TimerTask;

class BlogCommentCallback extends ResultHandler {
	
	final BlogDetail detailActivity;
	BlogCommentCallback(BlogDetail detailActivity) {
		super();
		this.detailActivity = detailActivity;
	}
	
	@Override
	public void taskResult(int result, TaskResult taskResult) {
		detailActivity.loadingDialog.dismiss();
		if (result == 0) {
			detailActivity.blogModel.addCommentCount(1);
			if (detailActivity.faceView.getVisibility() == View.VISIBLE) {
				detailActivity.faceView.setVisibility(View.GONE);
				detailActivity.facesButton.setImageResource(R.drawable.cszb_ic_write_blog_face);
			}
			Toast.makeText(detailActivity.getApplicationContext(), R.string.comment_success, Toast.LENGTH_SHORT).show();
			detailActivity.commentEdit.setText("");
			detailActivity.commentEdit.clearFocus();
			// A fresh Timer is made for each success, and the wrapper cancels it in finally, so
			// its thread ends after the single run even if the task throws.
			final Timer clearTimer = new Timer();
			final TimerTask clearTask = new CommentClearTask(this);
			clearTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						clearTask.run();
					} finally {
						clearTimer.cancel();
					}
				}
			}, 2000);
			detailActivity.hideKeyboard();
		} else {
			Toast.makeText(detailActivity.getApplicationContext(), taskResult.getMessage(), Toast.LENGTH_SHORT).show();
		}
		detailActivity.commentPending = false;
	}

}
