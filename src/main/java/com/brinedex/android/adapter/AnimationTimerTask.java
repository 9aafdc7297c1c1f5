/*
 * While a voice is playing, steps the adapter's animFrame through 0, 1, 2 and posts a redraw
 * message to its handler.
 */
package com.brinedex.android.adapter;

import java.util.TimerTask;

class AnimationTimerTask extends TimerTask
{
	final PersonalBlogAdapter host;
	AnimationTimerTask(PersonalBlogAdapter aThis)
	{
		host = aThis;
	}
	@Override
	public void run()
	{
		if(host.isPlaying)
		{
			host.animFrame++;
			if (host.animFrame > 2)
				host.animFrame = 0;
			host.refreshHandler.sendEmptyMessage(0);
		}
	}
}
