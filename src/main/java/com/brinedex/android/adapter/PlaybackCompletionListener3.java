/*
 * Ends voice playback when the MediaPlayer finishes the clip by calling FeedAdapter.stopPlayback,
 * which cancels the timer and releases the player.
 */
package com.brinedex.android.adapter;

import android.media.MediaPlayer;

class PlaybackCompletionListener3 implements MediaPlayer.OnCompletionListener {
	final FeedAdapter adapter;
	PlaybackCompletionListener3(FeedAdapter feedAdapter) {
		adapter= feedAdapter;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		adapter.stopPlayback();
	}
}
