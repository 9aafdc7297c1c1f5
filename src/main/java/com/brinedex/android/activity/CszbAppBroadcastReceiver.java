/*
 * Forwards every broadcast it receives, whatever its action or extras, to
 * app.updateNetworkState().
 */
package com.brinedex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CszbAppBroadcastReceiver extends BroadcastReceiver {
	
	final CszbApp app;
	
	CszbAppBroadcastReceiver(CszbApp app) {
		this.app = app;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		app.updateNetworkState();
	}

}
