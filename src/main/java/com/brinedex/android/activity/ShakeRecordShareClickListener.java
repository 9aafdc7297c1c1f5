/*
 * On click, opens an action sheet on ShakeRecordPage with an empty title listing filterNames; the
 * choice goes to a RecordFilterListener built from this listener.
 */
package com.brinedex.android.activity;

import android.view.View;

import com.brinedex.android.widget.ActionSheet;

class ShakeRecordShareClickListener implements View.OnClickListener {

	final ShakeRecordPage page;

	ShakeRecordShareClickListener(ShakeRecordPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		ActionSheet.show(page, "", page.filterNames, null,
				new RecordFilterListener(this));
	}
}
