/*
 * Handles the result of a photo-delete request made from the album detail screen. Result 0 sets
 * hasUploaded, reloads the album adapter and shows a success toast; any other result shows a
 * failure toast.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class AlbumDeleteCallback extends ResultHandler {
	final AlbumDeleteClickListener owner;

	AlbumDeleteCallback(AlbumDeleteClickListener host) {
		owner = host;
	}

	@Override
	public void taskResult(int what, TaskResult result) {
		if (what == 0) {
			try {
				owner.owner.hasUploaded = true;
				owner.owner.albumAdapter.loadMore();
				Toast.makeText(owner.owner, "删除成功", Toast.LENGTH_SHORT).show();
				owner.owner.albumManager.dismiss();
			} catch (Exception e) {
				Toast.makeText(owner.owner, "获取相册出错", Toast.LENGTH_SHORT).show();
				owner.owner.albumManager.dismiss();
			}
		} else {
			owner.owner.albumManager.dismiss();
			Toast.makeText(owner.owner, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}
}
