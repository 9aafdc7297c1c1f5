/*
 * Applies WriteBlog UI changes posted by its timer tasks. Code 100 from RecordUiTimerTask shows
 * the media area, 111 from RecordTimerTask updates the recording label, and 112 from
 * PlaybackProgressTask moves the progress bar to arg1. Other codes are ignored.
 */
package com.brinedex.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WriteBlogHandler extends Handler {

	final WriteBlog owner;

	WriteBlogHandler(WriteBlog writeBlog) {
		owner = writeBlog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			owner.voiceButton.setVisibility(View.GONE);
			owner.mediaFrame.setVisibility(View.VISIBLE);
			owner.faceScroll.setVisibility(View.VISIBLE);
			break;
		case 111:
			owner.voiceButton.setText("正在录音！已录制：" + owner.voiceDuration + "s");
			break;
		case 112:
			owner.voiceProgress.setProgress(msg.arg1);
			break;
		}
	}

}
