package com.brinedex.android.activity;

import com.brinedex.android.cache.CacheReadyListener;

/**
 * Once the icon cache is ready, shows the current user's icon with the mark for the sex.
 */
class UserInfoCacheListener implements CacheReadyListener {
	
	final ModifyUserInfo owner;
	
	UserInfoCacheListener(ModifyUserInfo owner) {
		this.owner = owner;
	}

	@Override
	public void cacheIsReady() {
		owner.userIconView.setIcon(owner.iconLoader.getUserIcon(owner.userModel.getHeadPhoto(), true), owner.userModel.getSex());
	}
}
