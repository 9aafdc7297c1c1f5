/*
 * Keeps the ad indicator in step with the gallery by marking the real ad index of each selected
 * position.
 */
package com.brinedex.android.activity;

import android.view.View;
import android.widget.AdapterView;

/** 广告图选中 处理器 */
class DiscoverSpinnerListener implements
		AdapterView.OnItemSelectedListener {

	final IndexDiscover activity;

	DiscoverSpinnerListener(IndexDiscover activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1,
                               int position, long arg3) {
		// The adapter maps the gallery position back into the range of real ads that
		// DiscoverLoadCallback used to populate the indicator.
		activity.indicatorView.setSelectedPosition(activity.adAdapter.getRealPosition(position));
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
