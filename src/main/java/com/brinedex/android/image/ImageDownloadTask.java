package com.brinedex.android.image;

import android.graphics.Bitmap;

import com.brinedex.android.imageload.ImageLoadHandler;
import com.brinedex.app.AppDirs;
import com.brinedex.callback.Action;
import com.brinedex.util.BitmapUtils;
import com.brinedex.util.Md5Hash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the image of a URL into the disk cache, AppDirs.cacheImageDir plus the Md5Hash of the
 * URL, unless it is there already, and hands the handler the bitmap (code 0, or -1 with null when
 * it failed) and then, when it loaded, a cancel: listeners that ask again on a cancel would
 * otherwise fetch a missing image without end. The handler's name is the URL and its path the
 * cached file. A URL without "http" is a path on the upload host. With progress set, the percent
 * received goes out through sendError while downloading.
 */
public class ImageDownloadTask implements Action {
	static final String HOST = "http://files.example/assets/upload/";
	private ImageLoadHandler handler;
	private String url;
	private boolean progress;

	public ImageDownloadTask(ImageLoadHandler handler, String url, boolean progress) {
		this.handler = handler;
		this.url = url;
		this.progress = progress;
	}

	public void execute() {
		File file = new File(AppDirs.cacheImageDir + new Md5Hash().hashString(url));
		handler.setName(url);
		handler.setPath(file.getPath());
		Bitmap bitmap = null;
		try {
			if (!file.exists()) {
				download(file);
			}
			bitmap = BitmapUtils.decodeSampledFile(file, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendImage(bitmap == null ? ImageLoadHandler.ERROR : ImageLoadHandler.SUCCESS, bitmap);
		if (bitmap != null) {
			handler.sendCancel();
		}
	}

	/**
	 * Writes to a temporary file first, so a broken download never counts as cached.
	 */
	private void download(File file) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url.startsWith("http") ? url : HOST + url).openConnection();
		int total = connection.getContentLength(), done = 0, percent = -1, n;
		file.getParentFile().mkdirs();
		InputStream in = connection.getInputStream();
		// Each download has its own temporary file: two of one URL never write into each other's.
		File temp;
		OutputStream out;
		try {
			temp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
			out = new FileOutputStream(temp);
		} catch (Exception e) {
			in.close();
			connection.disconnect();
			throw e;
		}
		byte[] buffer = new byte[8192];
		try {
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				if (progress && total > 0 && done * 100L / total != percent) {
					handler.sendError(percent = (int) (done * 100L / total));
				}
			}
		} finally {
			out.close();
			in.close();
			connection.disconnect();
		}
		temp.renameTo(file);
	}
}
