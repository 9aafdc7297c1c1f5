/*
 * Starts the adapter's MediaPlayer once its asynchronous preparation, begun in startPlayback, has
 * finished.
 */
package com.brinedex.android.adapter;

import android.media.MediaPlayer;

class PlaybackPreparedListener2 implements MediaPlayer.OnPreparedListener {
	
	final FeedAdapter adapter;
	PlaybackPreparedListener2(FeedAdapter adapter2) {
		adapter=adapter2;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		adapter.player.start();
	}
}
