/*
 * Builds a tab-separated line of key:value pairs (cv with the version name, ct android, ui 0,
 * empty si, st and pn, imei from TelephonyManager) and returns its Base64 encoding as a string.
 */
package com.brinedex.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brinedex.app.AppVersion;

/**
 * 手机获取设备信息
 */
@SuppressWarnings("unused")
public class DeviceInfo {

	private Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public String getDeviceInfo() {
		TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer buffer = new StringBuffer();
		buffer.append("cv:" + AppVersion.getVersionName(context));
		buffer.append("\t");
		buffer.append("ct:android");
		buffer.append("\t");
		buffer.append("ui:0");
		buffer.append("\t");
		buffer.append("si:");
		buffer.append("\t");
		buffer.append("st:" );
		buffer.append("\t");
		// Without a TelephonyManager the imei key is still written, with an empty value.
		if (tel != null){
			buffer.append("imei:" + tel.getDeviceId());
		}
		else{
			buffer.append("imei:");
		}
		buffer.append("\t");
		buffer.append("pn:");
		Base64Encoder encoder = new Base64Encoder();
		// Both getBytes and new String use the platform default charset.
		String logstr = new String(encoder.encode(buffer.toString().getBytes()));

		return logstr;
	}

}
