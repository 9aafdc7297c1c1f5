/*
 * Applies the screen updates that WriteVoiceBlog's timer tasks request by message code, on the
 * thread whose Looper created this handler. Timer tasks run on their own thread, so they only set
 * fields and send a code. Code 0 shows the recording time, 1 shows playback progress and the
 * current animation frame, 5 stops the recorder with a toast, and other codes are ignored.
 */
package com.brinedex.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class VoiceBlogHandler extends Handler {
	final WriteVoiceBlog blogActivity;
	VoiceBlogHandler(WriteVoiceBlog blogActivity) {
		super();
		this.blogActivity = blogActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:	// recording tick
				blogActivity.timeText.setText(blogActivity.durationText);
				break;
				
			case 1:	// playback tick
				blogActivity.progressBar.setProgress(blogActivity.progress);
				blogActivity.animImage.setImageResource(blogActivity.animFrames[blogActivity.frameIndex]);
				break;
				
			case 5:	// recording reached its limit
				blogActivity.recorder.stopRecording();
				Toast.makeText(blogActivity.getApplicationContext(), "已经录了30秒了哦~", Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
