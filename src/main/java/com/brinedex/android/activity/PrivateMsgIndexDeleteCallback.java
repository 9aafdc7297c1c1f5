/*
 * Handles a conversation-delete result for the private message list: result 0 reloads the list and
 * shows a success toast, and any other result shows a failure toast. The progress dialog passed in
 * by the listener is dismissed on every path, including when the reload throws.
 */
package com.brinedex.android.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class PrivateMsgIndexDeleteCallback extends ResultHandler {
	final PrivateMsgIndexDeleteListener owner;
	private final ProgressDialog dialog;

	PrivateMsgIndexDeleteCallback(PrivateMsgIndexDeleteListener host, ProgressDialog loadingDialog) {
		owner = host;
		dialog = loadingDialog;
	}

	@Override
	public void taskResult(int result, TaskResult resMessage) {
		if (result == 0) {
			try {
				owner.owner.msgAdapter.loadMore();
				Toast.makeText(owner.owner, "删除成功", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			} catch (Exception e) {
				Toast.makeText(owner.owner, "获取私信列表出错", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		} else {
			dialog.dismiss();
			Toast.makeText(owner.owner, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}
}
