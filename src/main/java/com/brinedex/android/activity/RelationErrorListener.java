package com.brinedex.android.activity;

import com.brinedex.android.listener.ResultCallback;

/**
 * Ends the list's refresh for any result code and ignores the message.
 */
class RelationErrorListener implements ResultCallback {
	final RelationUser user;

	RelationErrorListener(RelationUser user) {
		this.user = user;
	}

	@Override
	public void onResult(int resultCode, String message) {
		user.userList.onRefreshComplete();
	}
}
