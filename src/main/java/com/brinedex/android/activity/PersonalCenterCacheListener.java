/*
 * Re-runs the personal center's user-info refresh once the cache signals that it is ready.
 */
package com.brinedex.android.activity;

import com.brinedex.android.cache.CacheReadyListener;

class PersonalCenterCacheListener implements CacheReadyListener {
	final PersonalCenter owner;

	PersonalCenterCacheListener(PersonalCenter host) {
		owner = host;
	}

	@Override
	public void cacheIsReady() {
		owner.refreshUserInfo();
	}
}
