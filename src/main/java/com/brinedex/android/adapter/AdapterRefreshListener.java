/*
 * Redraws the wrapped AccountAdapter whenever the cache reports ready, by forwarding cacheIsReady
 * to notifyDataSetChanged.
 */
package com.brinedex.android.adapter;

import com.brinedex.android.cache.CacheReadyListener;

class AdapterRefreshListener implements CacheReadyListener {
	final AccountAdapter adapter;
	
	AdapterRefreshListener(AccountAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void cacheIsReady() {
		this.adapter.notifyDataSetChanged();
	}
}
