/*
 * When the ad gallery reports it needs loading, hides the ad progress view and creates one
 * indicator dot per real ad. It then moves the gallery to the adapter's start position.
 */
package com.brinedex.android.activity;

import android.view.View;

import com.brinedex.android.adapter.GalleryListener;

/** 广告图加载 处理器 */
class DiscoverLoadCallback implements GalleryListener {
	final IndexDiscover activity;

	DiscoverLoadCallback(IndexDiscover activity) {
		this.activity = activity;
	}

	@Override
	public void onNeedLoad() {
		activity.adProgress.setVisibility(View.GONE);
		activity.indicatorView.populate(activity.adAdapter.getRealCount(),
				R.drawable.selection_small);
		activity.adGallery.setSelection(activity.adAdapter.getStartPosition());
	}

}
