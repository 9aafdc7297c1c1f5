/*
 * Makes file handles in the upload directory and copies bundled assets to files.
 */
package com.brinedex.util;

import android.content.Context;

import com.brinedex.app.AppDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AudioFileFactory {
	public static File createCacheFile(String suffix) {
		// Only the path "<millis><suffix>" is built; nothing is created on disk.
		File localFile = new File(
				AppDirs.uploadDir + System.currentTimeMillis() + suffix);
		return localFile;
	}

	public static boolean copyAssetToFile(Context context,
			String fileName, File destFile) {

		try {
			if (context == null || fileName == null || destFile == null) {
				return false;
			}
			File parentFile = destFile.getParentFile();
			// A destination with no parent yields null here; the resulting exception is caught
			// below and the method returns false.
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			InputStream in = context.getAssets().open(
					fileName);
			try {
				FileOutputStream out = new FileOutputStream(destFile);
				try {
					byte[] buffer = new byte[1024];
					int bytesRead;
					// Copies in 1 KB chunks; both streams are closed in finally blocks even when a
					// read or write fails.
					while ((bytesRead = in.read(buffer)) != -1) {
						out.write(buffer, 0, bytesRead);
					}
					out.flush();
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
}
