/*
 * Redraws the feed list on this handler's thread whenever VoiceTimerTask posts a message, first
 * copying the message's arg1 into the adapter's tick.
 */
package com.brinedex.android.adapter;

import android.os.Handler;
import android.os.Message;

class  RefreshHandler3 extends Handler {
	
	final FeedAdapter feed;
	
	RefreshHandler3(FeedAdapter adapter) {
		super();
		feed = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		feed.tick = msg.arg1;
		feed.notifyDataSetChanged();
	}
}
