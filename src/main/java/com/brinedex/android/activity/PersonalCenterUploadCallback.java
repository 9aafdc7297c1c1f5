/*
 * Handles an album upload from the personal center: result 0 shows a success toast and reloads the
 * album adapter, and any other result only shows a failure toast.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class PersonalCenterUploadCallback extends ResultHandler {
	final PersonalCenter owner;

	PersonalCenterUploadCallback(PersonalCenter host) {
		owner = host;
	}

	@Override
	public void taskResult(int result, TaskResult tr) {
		if (result == 0) {
			Toast.makeText(owner.getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
			owner.albumAdapter.load();
		} else {
			Toast.makeText(owner.getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
		}
	}
}
