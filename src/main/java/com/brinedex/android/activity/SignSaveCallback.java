/*
 * Handles the save result on the sign-picking screen. On every result it clears the saving flag
 * and the loading dialog first. Result 0 marks the labels as changed, shows a saved toast and
 * leaves the screen through onBackPressed. Any other result shows a failure toast and keeps the
 * screen open, so the user can save again.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class SignSaveCallback extends ResultHandler {
	final ChooseUserSign signActivity;
	SignSaveCallback(ChooseUserSign signActivity) {
		super();
		this.signActivity = signActivity;
	}
	
	@Override
	public void taskResult(int result, TaskResult taskResult) {
		signActivity.saving = false;
		signActivity.loadingDialog.dismiss();
		switch (result) {
			case 0:
				// labelsChanged is set before onBackPressed, so the back handling sees the save.
				signActivity.labelsChanged = true;
				Toast.makeText(signActivity.getApplicationContext(), "标签已保存", Toast.LENGTH_SHORT).show();
				signActivity.onBackPressed();
				break;
				
			default:
				Toast.makeText(signActivity.getApplicationContext(), "标签保存失败，请重试", Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
