/*
 * Receives a finished image download from the download task and caches it. Only success code 0
 * with a non-null URL and bitmap is acted on: the bitmap is stored under its URL and the loader's
 * listener is told. Errors and cancellations are ignored.
 */
package com.brinedex.android.cache;

import android.graphics.Bitmap;

import com.brinedex.android.imageload.ImageLoadHandler;

class BitmapCallback extends ImageLoadHandler {

	final ImageLoader loader;

	BitmapCallback(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onImageLoaded(int code, String name, String imageUrl,
			Bitmap bitmap) {
		if (code == 0 && imageUrl != null && bitmap != null) {
			loader.cache.putBitmap(imageUrl, bitmap);
			loader.notifyCacheReady();
		}
	}

	@Override
	public void onError(int code) {
	}
	
	@Override
	public void onCancelled() {
	}
}
