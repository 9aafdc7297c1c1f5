package com.brinedex.android.activity;

import com.brinedex.android.cache.CacheReadyListener;

/**
 * Once the icon cache is ready, shows the cached icon for the current user along with the icon
 * URL.
 */
class UserIconCacheListener implements CacheReadyListener {
	
	final ModifyUserIcon owner;
	
	UserIconCacheListener(ModifyUserIcon owner) {
		this.owner = owner;
	}

	@Override
	public void cacheIsReady() {
		owner.userIconView.display(owner.iconLoader.loadBitmap(owner.userModel.getUserId(), Boolean.valueOf(true)), owner.userModel.getIconUrl());
	}
}
