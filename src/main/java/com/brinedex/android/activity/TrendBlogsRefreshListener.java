/*
 * Calls onRefreshComplete on the trend blogs list for any result; the state code and message are
 * not read.
 */
package com.brinedex.android.activity;

import com.brinedex.android.listener.ResultCallback;

class TrendBlogsRefreshListener implements ResultCallback {

	final TrendBlogs owner;

	TrendBlogsRefreshListener(TrendBlogs trendBlogs) {
		owner = trendBlogs;
	}

	@Override
	public void onResult(int stateCode, String message) {
		owner.listView.onRefreshComplete();
	}

}
