/*
 * Starts the adapter's current player once prepareAsync finishes, since playVoice itself never
 * calls start.
 */
package com.brinedex.android.adapter;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final PrivateMsgAdapter owner;
	
	PlayerPreparedListener(PrivateMsgAdapter owner){
		this.owner=owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.player.start();
	}
}
