/*
 * Tells the held adapter its data changed once the cache reports it is ready, so the rows redraw.
 */
package com.brinedex.android.adapter;

import com.brinedex.android.cache.CacheReadyListener;

class CacheReadyNotifier implements CacheReadyListener {

	final GalleryAdapter2 adapter;

	CacheReadyNotifier(GalleryAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void cacheIsReady() {
		adapter.notifyDataSetChanged();
	}
}
