/*
 * Handles the publish result for a voice blog. On every result it clears uploading and dismisses
 * the dialog. Success deletes voiceFile and tempFile, shows a toast and finishes the screen.
 * Failure shows a toast asking the user to check the network and keeps both files, so publishing
 * can be tried again.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class VoicePublishCallback extends ResultHandler {
	final WriteVoiceBlog blogActivity;
	VoicePublishCallback(WriteVoiceBlog blogActivity) {
		super();
		this.blogActivity = blogActivity;
	}
	
	@Override
	public void taskResult(int result, TaskResult taskResult) {
		blogActivity.uploading = false;
		blogActivity.loadingDialog.dismiss();
		if (result == 0) {
			blogActivity.voiceFile.delete();
			blogActivity.tempFile.delete();
			Toast.makeText(blogActivity.getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
			blogActivity.finish();
		} else {
			Toast.makeText(blogActivity.getApplicationContext(), "发布失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
