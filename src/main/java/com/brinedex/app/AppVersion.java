/*
 * Reads the app's version code and name from PackageManager once and caches both in static fields
 * for later calls.
 */
package com.brinedex.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Helper methods to obtain application version related informations
 */
public class AppVersion {

	/**
	 * -1 and null mean "not loaded yet"; a single lookup fills both fields.
	 */
	private static int versionCode = -1;
	private static String versionName = null;

	public static int getVersionCode(Context context) {
		if (versionCode == -1) {
			loadPackageInfo(context);
		}
		return versionCode;
	}

	public static String getVersionName(Context context) {
		if (versionName == null) {
			loadPackageInfo(context);
		}
		return versionName;
	}

	private static void loadPackageInfo(Context context) {
		try {
			PackageManager mgr = context.getPackageManager();
			PackageInfo info = mgr.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

			versionCode = info.versionCode;
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
