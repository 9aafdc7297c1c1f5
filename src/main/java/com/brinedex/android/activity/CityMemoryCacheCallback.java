/*
 * When the image cache reports ready, redraws the detail screen's picture from detail.picUrl and
 * the user icon from detail.avatarUrl, passing detail.userType to setIcon.
 */
package com.brinedex.android.activity;

import com.brinedex.android.cache.CacheReadyListener;

class CityMemoryCacheCallback implements CacheReadyListener {
	
	final CityMemoryDetail detail;
	
	CityMemoryCacheCallback(CityMemoryDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void cacheIsReady() {
		detail.picView.setImageBitmap(detail.imageLoader.getImage(detail.picUrl, true));
		detail.userIconView.setIcon(detail.imageLoader.getUserIcon(detail.avatarUrl, true), detail.userType);
	}

}
