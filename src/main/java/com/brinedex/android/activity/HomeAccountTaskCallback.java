/*
 * Handles IndexHome's account-status check. A successful result of exactly "0" removes the current
 * account from the store and resets the session, then shows a dialog offering to log in again. The
 * requested flag is cleared after every result, whatever the state.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;

import com.brinedex.android.account.AccountStore;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

/** 账号状态检查返回 处理器 类 */
class HomeAccountTaskCallback extends ResultHandler {

	final IndexHome activity;

	HomeAccountTaskCallback(IndexHome activity) {
		this.activity = activity;
	}

	@Override
	public void taskResult(int state, TaskResult result) {
		if (state == 0) {
			if (result.getResult().equals("0")) {
				AccountStore accounts = new AccountStore(activity.getApplicationContext());
				// The store is opened before removing the account and closed only after the
				// session reset.
				accounts.open();
				accounts.removeAccount(CszbApp.getCurrentUserId());
				CszbApp.resetSession();
				accounts.close();

				// The dialog is built once, on the activity's parent, and shown again on later
				// conflicts.
				if (activity.dialog == null) {
					activity.dialog = new AlertDialog.Builder(
							activity.getParent())
							.setTitle("您的账号已在其他地方登陆")
							.setMessage("现在要?")
							.setNegativeButton("登陆",
									new AccountConflictLoginListener(
											this))
							.setPositiveButton("取消", null).create();
				}

				activity.dialog.show();
			}
		}

		activity.requested = false;
	}
}
