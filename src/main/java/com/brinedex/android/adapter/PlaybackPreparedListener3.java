/*
 * Starts the owning adapter's mediaPlayer once it reports prepared, so playback begins only after
 * asynchronous preparation.
 */
package com.brinedex.android.adapter;

import android.media.MediaPlayer;

class PlaybackPreparedListener3 implements MediaPlayer.OnPreparedListener {
	final BlogListAdapter owner;

	PlaybackPreparedListener3(BlogListAdapter blogListAdapter) {
		this.owner = blogListAdapter;
	}

	public void onPrepared(MediaPlayer player) {
		this.owner.mediaPlayer.start();
	}
}
