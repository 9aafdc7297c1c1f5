/*
 * Handles the registration result: result 0 starts a login through the owner and shows a success
 * toast, while failure clears the submitting flag, dismisses the dialog and shows the server's
 * message.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class RegisterCallback extends ResultHandler {
	final Register owner;

	RegisterCallback(Register host) {
		owner = host;
	}

	@Override
	public void taskResult(int what, TaskResult resMessage) {
		if (what == 0) {
			owner.doLogin();
			Toast.makeText(owner, "注册成功", Toast.LENGTH_SHORT).show();
		} else {
			owner.submitting = false;
			owner.loadingDialog.dismiss();
			Toast.makeText(owner, resMessage.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
