/*
 * Handles the result of a reply comment. eventId 0 shows a success toast and refreshes
 * dialog.listAdapter at once; any other id shows a failure toast. The refresh runs on the thread
 * that calls taskResult.
 */
package com.brinedex.android.dialog;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class CommentResultCallback extends ResultHandler {
	final SendMessageDialog dialog;
	CommentResultCallback(SendMessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void taskResult(int eventId, TaskResult result) {
		if (eventId == 0) {
			Toast.makeText(dialog.ownerActivity, "评论成功", Toast.LENGTH_SHORT)
					.show();
			dialog.listAdapter.refresh();
		} else {
			Toast.makeText(dialog.ownerActivity,
					"评论失败", Toast.LENGTH_SHORT).show();
		}
	}
}
