/*
 * Handles the profile-update reply for RegisterModify: task 0 stores the chosen sex, the server's
 * icon and the trimmed name in the current user, saves the account and leaves the screen. Other
 * ids show the server message. In both cases uploading is cleared and the dialog dismissed.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyInfoCallback extends ResultHandler {
	final RegisterModify modify;

	ModifyInfoCallback(RegisterModify modify) {
		this.modify = modify;
	}

	@Override
	public void taskResult(int taskId, TaskResult result) {
		if (taskId == 0) {
			Toast.makeText(modify.getApplicationContext(), "信息修改成功",
					Toast.LENGTH_SHORT).show();

			try {
				JSONObject jo = new JSONObject(result.getResult());
				modify.currentUser.setUserSex(modify.sex);
				// A reply without "head" throws, so the account is neither saved nor the screen
				// closed.
				modify.currentUser.setUserIcon(jo.getString("head"));
				modify.currentUser.setUserName(modify.nameInput.getText()
						.toString().trim());
				modify.accountHelper.saveAccount(modify.currentUser);
				modify.photoFile = null;
				modify.onBackPressed();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(modify.getApplicationContext(), result.getMessage(),
					Toast.LENGTH_LONG).show();
		}
		modify.uploading = false;
		modify.progressDialog.dismiss();
	}
}
