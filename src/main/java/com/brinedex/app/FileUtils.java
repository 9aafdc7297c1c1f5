/*
 * Gathers storage and screen helpers. The SD card root and the log folder come from StoragePaths.
 * External storage counts as available only when its state is exactly MEDIA_MOUNTED. Screen size
 * is read from the activity's default display.
 */
package com.brinedex.app;

import android.app.Activity;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.brinedex.android.account.StoragePaths;

import java.io.File;

public class FileUtils {

	/** The log folder, made when the storage is ready. */
	public static class DiskCache {
		public void init() {
			// mkdirs leaves an existing folder as it is and throws nothing if the folder can't be
			// made.
			new File(StoragePaths.logDir).mkdirs();
		}
	}

	public static String getStoragePath() {
		return StoragePaths.getSdcardRoot();
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isExternalStorageAvailable() {
		return isSdCardAvailable();
	}

	public static DiskCache getDiskCache() {
		return new DiskCache();
	}

	/** Makes the folder and keeps the gallery from listing its images. */
	public static void initCacheDir(String dir) {
		File folder = new File(dir);
		folder.mkdirs();
		try {
			// createNewFile does nothing when .nomedia already exists. An I/O failure is only
			// printed, and the folder stays.
			new File(folder, ".nomedia").createNewFile();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public static int getScreenWidth(Activity activity) {
		return getDisplayMetrics(activity).widthPixels;
	}
}
