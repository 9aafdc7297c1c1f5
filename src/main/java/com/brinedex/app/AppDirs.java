/*
 * Holds three directory paths under the path returned by FileUtils.getStoragePath, fixed once when
 * the class loads; createDirs makes any that are missing, along with parent folders, and ignores
 * mkdirs failures.
 */
package com.brinedex.app;

import java.io.File;

public class AppDirs {
	public static final String uploadDir = FileUtils.getStoragePath()
			+ "CSZB/uploadfile/";
	public static final String cacheImageDir = FileUtils.getStoragePath()
			+ "CSZB/cache/images/";
	public static final String saveDir = FileUtils.getStoragePath()
			+ "CSZB/save/";

	public static void createDirs() {
		File folder = new File(cacheImageDir);
		if (!folder.exists()) {
			folder.mkdirs();
		}

		folder = new File(saveDir);
		if (!folder.exists()) {
			folder.mkdirs();
		}

		folder = new File(uploadDir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}
}
