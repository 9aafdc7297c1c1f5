/*
 * Handles a photo-delete result for the personal center's album: result 0 reloads the album
 * adapter and shows a success toast, and anything else shows a failure toast. Every path,
 * including a failed reload caught below, dismisses the loading dialog.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class PersonalCenterDeleteCallback extends ResultHandler {
	final PersonalCenterDeleteClickListener owner;

	PersonalCenterDeleteCallback(PersonalCenterDeleteClickListener host) {
		owner = host;
	}

	@Override
	public void taskResult(int result, TaskResult resMessage) {
		if (result == 0) {
			try {
				owner.owner.albumAdapter.load();
				Toast.makeText(owner.owner, "删除成功", Toast.LENGTH_SHORT).show();
				owner.owner.loadingDialog.dismiss();
			} catch (Exception e) {
				Toast.makeText(owner.owner, "获取相册出错", Toast.LENGTH_SHORT).show();
				owner.owner.loadingDialog.dismiss();
			}
		} else {
			owner.owner.loadingDialog.dismiss();
			Toast.makeText(owner.owner, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}
}
