/*
 * Download callback used by ImageLoader's downloadImage path. On success code 0 with a non-null
 * bitmap it caches the bitmap under the request URL and fires the loader's listener. Errors and
 * cancellations are ignored.
 */
package com.brinedex.android.cache;

import android.graphics.Bitmap;

import com.brinedex.android.imageload.ImageLoadHandler;

class WeatherIconCallback extends ImageLoadHandler {
	
	final ImageLoader loader;

	WeatherIconCallback(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onImageLoaded(int code, String name, String imageUrl,
		Bitmap bitmap) {
		if (code == 0 && bitmap != null) {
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
