/*
 * Timer tick for voice recording that adds one to progress on each run. When progress reaches
 * exactly 30, it sends message 5 to stop recording. Otherwise it formats the count with two quote
 * marks, so 7 becomes 7'', and sends message 0 to display it.
 */
package com.brinedex.android.activity;

import java.util.TimerTask;

class RecordTickTask extends TimerTask {
	final WriteVoiceBlog blogActivity;
	RecordTickTask(WriteVoiceBlog blogActivity) {
		super();
		this.blogActivity = blogActivity;
	}
	
	@Override
	public void run() {
		blogActivity.progress++;
		if (blogActivity.progress == 30)
			blogActivity.handler.sendEmptyMessage(5);
		else {
			blogActivity.durationText = new StringBuilder(String.valueOf(blogActivity.progress)).append("''").toString();
			blogActivity.handler.sendEmptyMessage(0);
		}
	}

}
