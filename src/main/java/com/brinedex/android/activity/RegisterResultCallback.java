/*
 * Handles the response that logs the new user in. The submitting flag and the dialog are cleared
 * first, so every outcome ends them. On result 0 the payload and session are saved as the account,
 * and the RegisterModify screen opens.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.brinedex.android.model.LoginUser;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONException;

class RegisterResultCallback extends ResultHandler {
	final Register owner;

	RegisterResultCallback(Register host) {
		owner = host;
	}

	@Override
	public void taskResult(int what, TaskResult resMessage) {
		owner.submitting = false;
		owner.loadingDialog.dismiss();
		if (what == 0) {
			try {
				LoginUser user = new LoginUser(resMessage.getResult(), resMessage.getSession(), 0, "");
				owner.accountHelper.saveAccount(user);

				Intent intent = new Intent(owner, RegisterModify.class);
				owner.startActivity(intent);
			} catch (JSONException e) {
				// A JSON parse error closes the screen and shows the formatted login-failure
				// string; a non-zero result also closes it, showing the server's message.
				e.printStackTrace();
				owner.finish();
				Toast.makeText(owner.getApplicationContext(),
						String.format(owner.getString(R.string.login_fail_error), e.getMessage()), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			owner.finish();
			Toast.makeText(owner.getApplicationContext(), resMessage.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
