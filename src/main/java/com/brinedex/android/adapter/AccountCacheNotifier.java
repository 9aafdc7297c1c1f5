package com.brinedex.android.adapter;

import com.brinedex.android.cache.CacheReadyListener;

/**
 * Redraws AccountAdapter's rows once the image cache reports that it is ready.
 */
class AccountCacheNotifier implements CacheReadyListener {

	final AccountAdapter adapter;

	AccountCacheNotifier(AccountAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void cacheIsReady() {
		adapter.notifyDataSetChanged();
	}
}
