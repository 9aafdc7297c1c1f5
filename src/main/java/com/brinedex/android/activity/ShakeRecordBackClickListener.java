/*
 * Passes a click on its view to ShakeRecordPage's back-press handling, closing the page as the
 * back key would.
 */
package com.brinedex.android.activity;

import android.view.View;

class ShakeRecordBackClickListener implements View.OnClickListener {

	final ShakeRecordPage page;

	ShakeRecordBackClickListener(ShakeRecordPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.onBackPressed();
	}
}
