/*
 * Stops playback on the blog detail screen, through its owner, as soon as the media player
 * finishes.
 */
package com.brinedex.android.activity;

import android.media.MediaPlayer;

class BlogDetailCompletionListener implements MediaPlayer.OnCompletionListener {
	final BlogDetail owner;

	BlogDetailCompletionListener(BlogDetail host) {
		owner = host;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.stopPlayback();
	}
}
