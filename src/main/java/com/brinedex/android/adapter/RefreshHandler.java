/*
 * Redraws the adapter on the handler's thread whenever AnimationTimerTask posts a message from its
 * timer thread.
 */
package com.brinedex.android.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{
	final PersonalBlogAdapter host;
	RefreshHandler(PersonalBlogAdapter aThis)
	{
		host = aThis;
	}
	@Override
	public void handleMessage(Message msg)
	{
		host.notifyDataSetChanged();
	}
}
