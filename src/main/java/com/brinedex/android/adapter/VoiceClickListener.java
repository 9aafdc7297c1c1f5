/*
 * Toggles voice playback for one list position: tapping the row that is playing stops it, and
 * tapping any other row starts playback there.
 */
package com.brinedex.android.adapter;

import android.view.View;

class VoiceClickListener implements View.OnClickListener
{
	final PersonalBlogAdapter host;
	private int position;
	public VoiceClickListener(PersonalBlogAdapter aThis, int position)
	{
		host = aThis;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		if (host.playingPosition == position && host.isPlaying)
			host.stopPlayback();
		else
			host.startPlayback(position);
	}
}
