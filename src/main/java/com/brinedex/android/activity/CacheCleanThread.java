/*
 * Deletes cached files on a worker thread, and only when the SD card is available. It removes
 * image cache files not modified for over a week, and every plain file in the upload directory
 * whatever its age.
 */
package com.brinedex.android.activity;

import com.brinedex.app.AppDirs;
import com.brinedex.app.FileUtils;
import java.io.File;

class CacheCleanThread extends Thread {

	final StartPage owner;

	CacheCleanThread(StartPage startPage) {
		owner = startPage;
	}

	@Override
	public void run() {
		super.run();
		if (FileUtils.isSdCardAvailable()) {
			long now = System.currentTimeMillis();
			long freeSpace = 0;
			int count = 0;
			File cacheDir = new File(AppDirs.cacheImageDir);
			if (cacheDir.exists() && cacheDir.isDirectory()) {
				File[] files = cacheDir.listFiles();
				for (File file : files) {
					if (file.exists() && file.isFile()) {
						// 清除距现在时间大于1周的数据
						if (now - file.lastModified() > 7 * 24 * 60 * 60 * 1000) {
							// The limit is 7*24*60*60*1000 = 604,800,000 ms, which still fits in
							// an int. A file last changed eight days ago is removed, and one
							// changed six days ago stays.
							freeSpace += file.length();
							count++;
							file.delete();
						}
					}
				}
			}
			File uploadCacheDir = new File(AppDirs.uploadDir);
			if (uploadCacheDir.exists() && uploadCacheDir.isDirectory()) {
				File[] uploadFiles = uploadCacheDir.listFiles();
				for (File file : uploadFiles) {
					if (file.exists() && file.isFile()) {
						file.delete();
					}
				}
			}
		}
	}

}
