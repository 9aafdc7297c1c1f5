package com.brinedex.android.activity;

import com.brinedex.android.listener.ResultCallback;

class BlogDetailErrorListener implements ResultCallback {
	final BlogDetail detailActivity;
	BlogDetailErrorListener(BlogDetail detailActivity) {
		this.detailActivity = detailActivity;
	}
	
	@Override
	public void onResult(int code, String message) {
		// Code and message are ignored; every error ends the list's refresh.
		detailActivity.listView.onRefreshComplete();
	}
}
