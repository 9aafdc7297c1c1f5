/*
 * Callback that BannerLoadCallback fires after a banner load parses at least one ad.
 */
package com.brinedex.android.adapter;

public interface GalleryListener {
	void onNeedLoad();
}
