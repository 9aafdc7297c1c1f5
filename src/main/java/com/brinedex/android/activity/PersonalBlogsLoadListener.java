/*
 * Ends the pull-to-refresh indicator of the personal blogs list whenever a load reports back,
 * whatever the result code.
 */
package com.brinedex.android.activity;

import com.brinedex.android.listener.ResultCallback;

class PersonalBlogsLoadListener implements ResultCallback {
	final PersonalBlogs owner;

	PersonalBlogsLoadListener(PersonalBlogs host) {
		owner = host;
	}

	@Override
	public void onResult(int what, String res) {
		owner.listView.onRefreshComplete();
	}
}
