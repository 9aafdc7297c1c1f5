/*
 * Starts a new IndexHostLogoutTask for IndexHost on each press of the logout dialog button, so
 * every press runs its own task.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;

/** 退出监听 */
class HostLogoutListener implements DialogInterface.OnClickListener {

	final IndexHost activity;

	HostLogoutListener(IndexHost activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		(new IndexHostLogoutTask(activity)).execute();
	}
}
