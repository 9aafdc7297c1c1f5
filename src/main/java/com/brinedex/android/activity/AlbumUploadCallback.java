/*
 * Receives the result of an album upload for the album detail screen: result 0 sets hasUploaded,
 * shows a success toast and reloads the adapter, while any other result only shows a failure
 * toast.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class AlbumUploadCallback extends ResultHandler {
	final PersonalAlbumDetail owner;

	AlbumUploadCallback(PersonalAlbumDetail host) {
		owner = host;
	}

	@Override
	public void taskResult(int result, TaskResult tr) {
		if (result == 0) {
			owner.hasUploaded = true;
			Toast.makeText(owner.getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
			owner.albumAdapter.loadMore();
		} else {
			Toast.makeText(owner.getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
		}
	}
}
