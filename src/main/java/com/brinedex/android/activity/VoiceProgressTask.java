/*
 * Playback timer tick that runs only while mediaPlayer exists. It cycles frameIndex through 0, 1
 * and 2, sets progress to the percentage played and sends message 1.
 */
package com.brinedex.android.activity;

import java.util.TimerTask;

class VoiceProgressTask extends TimerTask {
	final WriteVoiceBlog blogActivity;
	VoiceProgressTask(WriteVoiceBlog blogActivity) {
		super();
		this.blogActivity = blogActivity;
	}
	
	@Override
	public void run() {
		if (blogActivity.mediaPlayer != null) {
			blogActivity.frameIndex++;
			if (blogActivity.frameIndex > 2)
				blogActivity.frameIndex = 0;
			// Integer percentage; for example, 4500 ms played of 9000 ms gives 50.
			blogActivity.progress = blogActivity.mediaPlayer.getCurrentPosition() * 100 / blogActivity.mediaPlayer.getDuration();
			blogActivity.handler.sendEmptyMessage(1);
		}
	}
}
