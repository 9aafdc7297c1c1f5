/*
 * Reloads LabelUser's list for the chosen sheet item, passing the index along: 0 uses labels as
 * is, 1 appends "(GG)", 2 appends "(MM)". For example, labels "run" with item 2 loads "run(MM)".
 * Clicks are dropped while the adapter is loading.
 */
package com.brinedex.android.activity;

import com.brinedex.android.widget.ActionSheetListener;

/** 按性别筛选标签用户 */
class LabelUserClickListener implements ActionSheetListener {
	final LabelUser activity;

	LabelUserClickListener(LabelUser activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		if (activity.adapter.isLoading())
			return;

		switch (which) {
		case 0:
			activity.loadUsers(activity.labels, which);
			break;
		case 1:
			activity.loadUsers(activity.labels + "(GG)", which);
			break;
		case 2:
			activity.loadUsers(activity.labels + "(MM)", which);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismissed() {
	}
}
