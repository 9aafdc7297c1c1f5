/*
 * Once the cache is ready, sets the icon view from the image loader's copy of the current user's
 * icon, along with the app's user type.
 */
package com.brinedex.android.activity;

import com.brinedex.android.cache.CacheReadyListener;

class RegisterModifyCacheListener implements CacheReadyListener {
	final RegisterModify owner;

	RegisterModifyCacheListener(RegisterModify host) {
		owner = host;
	}
	
	@Override
	public void cacheIsReady() {
        owner.iconView.setIcon(owner.imageLoader.getUserIcon(owner.currentUser.getUserIcon(), true), CszbApp.getUserType());
	}
}
