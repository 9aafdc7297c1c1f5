/*
 * Sends one DeviceRecordRequest on the first broadcast it receives, then unregisters itself so
 * later broadcasts no longer reach it. Results go to OneShotRequestCallback.
 */
package com.brinedex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinedex.android.request.DeviceRecordRequest;
import com.brinedex.core.net.RequestExecutor;

public class OneShotRequestReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		sendSyncRequest(context);
		// Unregistering right after sending is what keeps the request to one per registration.
		context.unregisterReceiver(this);
	}
	
	private void sendSyncRequest(Context context){
		DeviceRecordRequest request = new DeviceRecordRequest(context);
		RequestExecutor.execute(request, new OneShotRequestCallback(this));
	}
	
}
