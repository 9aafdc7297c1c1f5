/*
 * Handles the avatar upload reply. On status 0 it reads the new head photo path from the "head"
 * field, saves the updated user model with the session through userInfoLoader, clears cameraFile
 * and leaves the screen. Any outcome clears isUploading and dismisses the dialog.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyUserIconCallback extends ResultHandler {
	
	final ModifyUserIcon owner;
	
	ModifyUserIconCallback(ModifyUserIcon owner) {
		this.owner = owner;
	}

	@Override
	public void taskResult(int status, TaskResult result) {
		if(status == 0) {
			Toast.makeText(owner.getApplicationContext(), "头像修改成功", Toast.LENGTH_SHORT).show();
			try {
				JSONObject jsonObj = new JSONObject(result.getResult());
				owner.userModel.setHeadPhoto(jsonObj.getString("head"));
				owner.userInfoLoader.open();
				owner.userInfoLoader.saveAccountInfo(owner.userModel, result.getSession());
				owner.userInfoLoader.close();
				owner.cameraFile = null;
				// A JSON error after the success toast skips this, so the user stays on the screen
				// with the old model.
				owner.onBackPressed();
			} catch (JSONException jsone) {
				jsone.printStackTrace();
			}
		} else {
			Toast.makeText(owner.getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
		}
		owner.isUploading = false;
		owner.loadingDialog.dismiss();
	}
}
