/*
 * Once the local cache reports ready, sets IndexCenter's avatar from the user's head photo and
 * sex, so user must already be set.
 */
package com.brinedex.android.activity;

import com.brinedex.android.cache.CacheReadyListener;

/** 本地缓存就绪后加载头像 类 */
class CacheReadyCenterListener implements CacheReadyListener {

	final IndexCenter activity;

	CacheReadyCenterListener(IndexCenter activity) {
		this.activity = activity;
	}

	@Override
	public void cacheIsReady() {
		activity.userIconView.setIcon(activity.imageLoader.getImage(activity.user.getHeadPhoto(), true), activity.user.getSex());
	}
}
