/*
 * Handles the change-password reply: it dismisses the dialog and clears isSubmitting so the form
 * can be sent again, then on status 0 toasts success and closes the screen, or otherwise toasts
 * the server message and stays.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class ModifyPasswordCallback extends ResultHandler {
	
	final ModifyPassword owner;
	
	ModifyPasswordCallback(ModifyPassword owner) {
		this.owner = owner;
	}

	@Override
	public void taskResult(int status, TaskResult result) {
		owner.loadingDialog.dismiss();
		owner.isSubmitting = false;
		if(status == 0) {
			Toast.makeText(owner.getApplicationContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
			owner.finish();
		} else {
			Toast.makeText(owner.getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
