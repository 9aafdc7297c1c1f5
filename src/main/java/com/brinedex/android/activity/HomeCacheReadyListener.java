/*
 * Reloads IndexHome's header image once the local cache reports ready.
 */
package com.brinedex.android.activity;

import com.brinedex.android.cache.CacheReadyListener;

/** 主界面缓存加载监听 类 */
class HomeCacheReadyListener implements
		CacheReadyListener {

	final IndexHome activity;

	HomeCacheReadyListener(IndexHome activity) {
		this.activity = activity;
	}

	@Override
	public void cacheIsReady() {
		activity.loadHeaderImage();
	}
}
