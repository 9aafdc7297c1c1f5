/*
 * Sends the device model, the Android release and this app's package name in one request.
 */
package com.brinedex.android.request;

import android.content.Context;
import android.os.Build;

public class DeviceRecordRequest extends BaseRequest {
	public DeviceRecordRequest(Context context) {
		super(false);
		put("r", "users.Data.DeviceRecord");
		putString("device", Build.MODEL);
		putString("os", Build.VERSION.RELEASE);
		putString("app", context.getPackageName());
	}
}
