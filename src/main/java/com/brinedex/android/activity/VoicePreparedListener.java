/*
 * Starts playback as soon as the player is prepared, using the screen's mediaPlayer field rather
 * than the player passed in.
 */
package com.brinedex.android.activity;

import android.media.MediaPlayer;

class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
	final WriteVoiceBlog blogActivity;
	VoicePreparedListener(WriteVoiceBlog blogActivity) {
		this.blogActivity = blogActivity;
	}
	
	@Override
	public void onPrepared(MediaPlayer player) {
		blogActivity.mediaPlayer.start();
	}
}
