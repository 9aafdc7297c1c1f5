/*
 * Starts BlogDetail's shared media player once preparation finishes; it starts detail.mediaPlayer,
 * not the mp argument.
 */
package com.brinedex.android.activity;

import android.media.MediaPlayer;

class BlogPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final BlogDetail detail;

	BlogPlayerPreparedListener(BlogDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
			detail.mediaPlayer.start();
	}
}
