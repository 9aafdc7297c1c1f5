/*
 * Opens the login page from IndexHost when the dialog's login button is pressed. The intent is
 * built from the application context and started from the activity.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

/** 登录监听 */
class HostLoginListener implements DialogInterface.OnClickListener {

	final IndexHost activity;

	HostLoginListener(IndexHost activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent mainIntent = new Intent(activity.getApplicationContext(), LoginPage.class);
		activity.startActivity(mainIntent);
	}
}
