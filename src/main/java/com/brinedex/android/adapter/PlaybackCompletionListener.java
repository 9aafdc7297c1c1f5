/*
 * When the audio finishes, calls stopPlayback to release the player, cancel the animation timer
 * and reset the icon.
 */
package com.brinedex.android.adapter;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
	final PersonalBlogAdapter host;
	PlaybackCompletionListener(PersonalBlogAdapter aThis)
	{
		host = aThis;
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer)
	{
		host.stopPlayback();
	}
}
