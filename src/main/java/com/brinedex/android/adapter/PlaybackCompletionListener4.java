/*
 * When a voice clip finishes, stops it through BlogListAdapter.stopVoice, the same path a tap on
 * the playing row uses.
 */
package com.brinedex.android.adapter;

import android.media.MediaPlayer;

class PlaybackCompletionListener4 implements MediaPlayer.OnCompletionListener {
	final BlogListAdapter owner;

	PlaybackCompletionListener4(BlogListAdapter blogListAdapter) {
		this.owner =blogListAdapter;
	}

	public void onCompletion(MediaPlayer player) {
		this.owner.stopVoice();
	}
}
