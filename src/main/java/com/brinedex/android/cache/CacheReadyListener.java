/*
 * Callback fired after a downloaded bitmap has been put into the cache.
 */
package com.brinedex.android.cache;

public interface CacheReadyListener {

	public void cacheIsReady();
}
