/*
 * On every timer tick during playback, posts message 112 with the player's current position in
 * arg1, and WriteBlogHandler moves voiceProgress to it on the handler's thread.
 */
package com.brinedex.android.activity;

import android.os.Message;
import java.util.TimerTask;

class PlaybackProgressTask extends TimerTask {

	final PlaybackPreparedListener owner;

	PlaybackProgressTask(PlaybackPreparedListener playbackPreparedListener) {
		owner = playbackPreparedListener;
	}

	@Override
	public void run() {
		// Ticks after playing turns false post nothing.
		if (owner.owner.playing) {
			Message msg = owner.owner.handler.obtainMessage();
			msg.what = 112;
			msg.arg1 = owner.owner.player.getCurrentPosition();
			owner.owner.handler.sendMessage(msg);
		}
	}

}
