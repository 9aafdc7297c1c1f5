/*
 * Handles the profile save reply. On status 0 it copies the trimmed nickname and signature, the
 * age and constellation text, and the sex from the form into userModel, then stores it with the
 * session through userInfoLoader. Either way it clears isSaving, dismisses the dialog and leaves
 * the screen, so a failed save still closes it after the toast.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class UserInfoSaveCallback extends ResultHandler {
	
	final ModifyUserInfo owner;
	
	UserInfoSaveCallback(ModifyUserInfo owner) {
		this.owner = owner;
	}

	@Override
	public void taskResult(int status, TaskResult result) {
		if(status == 0) {
			Toast.makeText(owner.getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
			owner.userModel.setNickname(owner.nameEdit.getText().toString().trim());
			owner.userModel.setAge(owner.ageEdit.getText().toString());
			owner.userModel.setConstellation(owner.constellationButton.getText().toString());
			owner.userModel.setSex(owner.sex);
			owner.userModel.setSignature(owner.briefEdit.getText().toString().trim());
			
			owner.userInfoLoader.open();
			owner.userInfoLoader.saveAccountInfo(owner.userModel, result.getSession());
			owner.userInfoLoader.close();
		} else {
			Toast.makeText(owner.getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
		}
		owner.isSaving = false;
		owner.loadingDialog.dismiss();
		owner.onBackPressed();
	}
}
