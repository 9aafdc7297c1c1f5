/*
 * Starts voice playback once the player is prepared. It then runs PlaybackProgressTask at once and
 * every 200 ms on a new timer stored in recordTimer.
 */
package com.brinedex.android.activity;

import android.media.MediaPlayer;
import java.util.Timer;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

	final WriteBlog owner;

	PlaybackPreparedListener(WriteBlog writeBlog) {
		owner = writeBlog;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Set first, since the progress task posts nothing while it is false.
		owner.playing = true;
		owner.playButton.setImageResource(R.drawable.ic_voice_stop);
		owner.player.start();
		owner.recordTimer = new Timer();
		owner.recordTimer.schedule(new PlaybackProgressTask(this), 0, 200);
	}

}
