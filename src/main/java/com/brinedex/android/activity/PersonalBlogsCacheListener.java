/*
 * Refreshes the personal blogs header, through its owner, as soon as the cache reports that it is
 * ready.
 */
package com.brinedex.android.activity;

import com.brinedex.android.cache.CacheReadyListener;

class PersonalBlogsCacheListener implements CacheReadyListener {
	final PersonalBlogs owner;

	PersonalBlogsCacheListener(PersonalBlogs host) {
		owner = host;
	}

	@Override
	public void cacheIsReady() {
		owner.refreshHeader();
	}
}
