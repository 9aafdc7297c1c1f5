/*
 * Refreshes the trend blogs header through updateHeader once the cache reports it is ready.
 */
package com.brinedex.android.activity;

import com.brinedex.android.cache.CacheReadyListener;

class TrendBlogsCacheListener implements CacheReadyListener {

	final TrendBlogs owner;

	TrendBlogsCacheListener(TrendBlogs trendBlogs) {
		owner = trendBlogs;
	}

	@Override
	public void cacheIsReady() {
		owner.updateHeader();
	}

}
