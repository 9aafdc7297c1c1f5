/*
 * Calls WeatherPage.showIcons once the cache reports it is ready.
 */
package com.brinedex.android.activity;

import com.brinedex.android.cache.CacheReadyListener;

class WeatherPageCacheListener implements CacheReadyListener {

	final WeatherPage owner;

	WeatherPageCacheListener(WeatherPage weatherPage) {
		owner = weatherPage;
	}

	@Override
	public void cacheIsReady() {
		owner.showIcons();
	}

}
