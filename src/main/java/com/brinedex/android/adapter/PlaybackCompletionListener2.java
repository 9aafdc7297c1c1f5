/*
 * When a clip finishes, calls stopPlayback so the player is released, the animation timer is
 * cancelled and the playing row is reset.
 */
package com.brinedex.android.adapter;

import android.media.MediaPlayer;

class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {

	
	final PrivateMsgAdapter owner;
	
	PlaybackCompletionListener2(PrivateMsgAdapter owner) {
		this.owner=owner;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.stopPlayback();
	}

}
