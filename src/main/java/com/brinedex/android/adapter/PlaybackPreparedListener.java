/*
 * Starts the adapter's current MediaPlayer once its asynchronous prepare has finished, since
 * startPlayback only calls prepareAsync.
 */
package com.brinedex.android.adapter;

import android.media.MediaPlayer;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener
{
	final PersonalBlogAdapter host;
	PlaybackPreparedListener(PersonalBlogAdapter aThis)
	{
		host = aThis;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		host.mediaPlayer.start();
	}
}
