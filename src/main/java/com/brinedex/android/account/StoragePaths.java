/*
 * Builds app folder paths under the external storage root, which getSdcardRoot returns with a
 * trailing "/". The static finals are computed once, when the class loads. Nothing here creates
 * the folders.
 */
package com.brinedex.android.account;

import android.os.Environment;

public class StoragePaths {
	
	public static String getSdcardRoot(){
		return Environment.getExternalStorageDirectory().getPath() + "/";
	}
	
	public static final String uploadDir = getSdcardRoot() + "CSZB/uploadfile/";
	
	public static final String imageCacheDir = getSdcardRoot() + "CSZB/cache/images/";
	
	public static final String saveDir = getSdcardRoot() + "CSZB/save/";	
	
	public static final String logDir = getSdcardRoot() + "CSZB/cache/log/";
}
