/*
 * When the image cache reports ready, redraws the detail picture and user icon from the first
 * entry of detail.memoryList. CityMemoryDetailLoader creates this callback only after it has
 * checked that list is non-empty, so index 0 exists when the callback runs.
 */
package com.brinedex.android.activity;

import com.brinedex.android.cache.CacheReadyListener;

class CityMemoryDetailCacheCallback implements CacheReadyListener {
	
	final CityMemoryDetailLoader parent;
	
	CityMemoryDetailCacheCallback(CityMemoryDetailLoader parent) {
		this.parent = parent;
	}

	@Override
	public void cacheIsReady() {
		parent.detail.picView.setImageBitmap(parent.detail.imageLoader.getImage(parent.detail.memoryList.get(0)
				.getPicture(), true));
		parent.detail.userIconView.setIcon(parent.detail.imageLoader.getUserIcon(parent.detail.memoryList
				.get(0).getHeadPhoto(), true), parent.detail.memoryList.get(0).getUserSex());
	}

}
