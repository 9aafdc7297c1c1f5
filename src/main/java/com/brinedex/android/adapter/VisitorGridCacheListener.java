/*
 * Redraws its VisitorGridAdapter when the ImageLoader reports its cache is ready, so avatars
 * fetched later show up.
 */
package com.brinedex.android.adapter;

// 头像缓存就绪后刷新访客网格
class VisitorGridCacheListener implements
		com.brinedex.android.cache.CacheReadyListener {

	final VisitorGridAdapter adapter;

	VisitorGridCacheListener(VisitorGridAdapter visitorgridadapter) {
		adapter = visitorgridadapter;
	}

	public void cacheIsReady() {
		adapter.notifyDataSetChanged();
	}
}
