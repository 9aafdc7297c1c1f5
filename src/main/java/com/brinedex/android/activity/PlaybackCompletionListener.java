/*
 * Calls WriteBlog.stopPlaying once the player reports that the voice clip has finished.
 */
package com.brinedex.android.activity;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final WriteBlog owner;

	PlaybackCompletionListener(WriteBlog writeBlog) {
		owner = writeBlog;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.stopPlaying();
	}

}
