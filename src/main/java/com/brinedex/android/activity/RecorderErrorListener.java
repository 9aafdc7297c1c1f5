/*
 * Reports a recorder error with a short toast only, leaving recording state, timers and the voice
 * file as they are.
 */
package com.brinedex.android.activity;

import android.media.MediaRecorder;
import android.widget.Toast;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {

	final WriteBlog owner;

	RecorderErrorListener(WriteBlog writeBlog) {
		owner = writeBlog;
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		Toast.makeText(owner.getApplicationContext(), "录音出错啦~",
				Toast.LENGTH_SHORT).show();
	}

}
