/*
 * Runs on the Timer thread every 500 ms during playback, moving frameIndex through 0, 1, 2 and
 * back to 0, then asking the handler to redraw.
 */
package com.brinedex.android.adapter;

import java.util.TimerTask;

class VoiceTimerTask extends TimerTask {
	
	final FeedAdapter adapter;
	VoiceTimerTask(FeedAdapter feedAdapter) {
		super();
		adapter=feedAdapter;
	}
	@Override
	public void run() {
		if (adapter.playing) {
			adapter.frameIndex++;
			if (adapter.frameIndex > 2) adapter.frameIndex = 0;
			adapter.animHandler.sendEmptyMessage(0);
		}
	}
}
