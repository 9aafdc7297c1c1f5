/*
 * Reacts to image loads for the browser: a non-null bitmap at index 0 is cached by its url and
 * shown, a cancel also refreshes the current image, and errors are ignored.
 */
package com.brinedex.android.activity;

import android.graphics.Bitmap;

import com.brinedex.android.imageload.ImageLoadHandler;

class ImageLoadListener extends ImageLoadHandler {
	
	final NewsImageBroswer owner;
	
	ImageLoadListener(NewsImageBroswer owner) {
		this.owner = owner;
	}

	@Override
	public void onImageLoaded(int index, String source, String url,
			Bitmap bitmap) {
		if(index == 0 && bitmap != null) {
			owner.imageLoader.cacheBitmap(url, bitmap);
			owner.showCurrentImage();
		}
	}
	
	@Override
	public void onCancelled() {
		owner.showCurrentImage();
	}
	
	@Override
	public void onError(int index) {
	}
}
