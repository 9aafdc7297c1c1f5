/*
 * Handler bound to the looper of the thread that constructs it; any message, whatever its content,
 * loads more blogs.
 */
package com.brinedex.android.activity;

import android.os.Handler;
import android.os.Message;

class PersonalBlogsHandler extends Handler {
	final PersonalBlogs owner;

	PersonalBlogsHandler(PersonalBlogs act) {
		super();
		owner = act;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.blogAdapter.loadMore();
	}
}
