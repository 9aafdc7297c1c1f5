/*
 * Progress listener for RelationUser that refreshes the user adapter when loading starts and
 * ignores progress values.
 */
package com.brinedex.android.activity;

import com.brinedex.android.listener.ProgressListener;

class RelationLoadListener implements ProgressListener {

	final RelationUser user;

	RelationLoadListener(RelationUser user) {
		this.user = user;
	}

	@Override
	public void onStart2() {
		user.userAdapter.refresh();
	}

	@Override
	public void onProgress(int progress) {
	}
}
