/*
 * Handles the result of a background-image upload: result 0 reloads the owner's user info and
 * shows a success toast, while any other result only shows a failure toast.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class PersonalCenterBackgroundCallback extends ResultHandler {
	final PersonalCenter owner;

	PersonalCenterBackgroundCallback(PersonalCenter host) {
		owner = host;
	}

	@Override
	public void taskResult(int result, TaskResult tr) {
		if (result == 0) {
			owner.loadUserInfo();
			Toast.makeText(owner.getApplicationContext(), "背景上传成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.getApplicationContext(), "背景上传失败", Toast.LENGTH_SHORT).show();
		}
	}
}
