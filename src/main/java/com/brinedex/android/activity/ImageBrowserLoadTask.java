/*
 * Shows the best image available at once and downloads the full one when needed. The background
 * step looks in the cache directory for a file named by hashing ImageBrowser.imagePath, then by
 * hashing ImageBrowser.title, and otherwise falls back to the default drawable. The UI step shows
 * that bitmap. Unless the full image was found, it also submits an ImageDownloadTask whose
 * ImageDownloadListener later swaps in the downloaded bitmap.
 */
package com.brinedex.android.activity;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.brinedex.android.image.ImageDownloadTask;
import com.brinedex.app.AppDirs;
import com.brinedex.core.net.ActionExecutor;
import com.brinedex.util.BitmapUtils;
import com.brinedex.util.Md5Hash;

import java.io.File;

class ImageBrowserLoadTask extends AsyncTask<Void, String, Boolean> {
	
	final ImageBrowser browser;
	
	ImageBrowserLoadTask(ImageBrowser browser) {
		this.browser = browser;
	}

	// Returns true when the full image is not cached yet and still has to be downloaded.
	protected Boolean loadImageFromCache(Void... params) {
		Boolean loading = false;
		Md5Hash m = new Md5Hash();
		String filename = m.hashString(ImageBrowser.imagePath);
		File file = new File(AppDirs.cacheImageDir + filename);
		// The full image is already cached, so it is shown as is and no download follows.
		if (file.exists()) {
			browser.bitmap = BitmapUtils.decodeSampledFile(file, -1);
		} else {
			if (ImageBrowser.title != null) {
				m = new Md5Hash();
				filename = m.hashString(ImageBrowser.title);
				file = new File(AppDirs.cacheImageDir + filename);
				// A file cached under the title's hash serves only as a placeholder while the full
				// image downloads.
				if (file.exists()) {
					browser.bitmap = BitmapUtils.decodeSampledFile(file, -1);
					loading = true;
				} else {
					browser.bitmap = BitmapFactory.decodeResource(browser.getResources(), R.drawable.default_image);
					loading = true;
				}
			} else {
				browser.bitmap = BitmapFactory.decodeResource(browser.getResources(), R.drawable.default_image);
				loading = true;
			}
		}
		return loading;
	}

	protected void onImageLoaded(Boolean loading) {
		super.onPostExecute(loading);
		browser.imageView.setImageBitmap(browser.bitmap);
		if (loading) {
			browser.progressText.setText("连接中");
			// "连接中" stays until the listener overwrites the text with a percentage.
			ActionExecutor.submit(new ImageDownloadTask(new ImageDownloadListener(this), ImageBrowser.imagePath, true));
		} else {
			browser.progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadImageFromCache(params);
	}

	@Override
	protected void onPostExecute(Boolean loading) {
		onImageLoaded(loading);
	}

}
