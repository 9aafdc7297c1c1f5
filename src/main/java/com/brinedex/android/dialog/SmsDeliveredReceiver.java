/*
 * Shows a toast naming dialog.targetName each time a DELIVERED_SMS_ACTION broadcast arrives. A
 * multi-part message can trigger it once per part.
 */
package com.brinedex.android.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class SmsDeliveredReceiver extends BroadcastReceiver {
	final SendMessageDialog dialog;
	SmsDeliveredReceiver(SendMessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(dialog.ownerActivity,
				dialog.targetName + "已成功接收", Toast.LENGTH_SHORT).show();
	}
}
