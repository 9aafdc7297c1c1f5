/*
 * Applies download events to the image browser, but only while it is resumed. onError writes the
 * given number as a percentage into the progress text. onImageLoaded with status 0 swaps in the
 * new bitmap and hides the progress layout. Cancellation does nothing.
 */
package com.brinedex.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.brinedex.android.imageload.ImageLoadHandler;

class ImageDownloadListener extends ImageLoadHandler {
	
	final ImageBrowserLoadTask task;
	
	ImageDownloadListener(ImageBrowserLoadTask task) {
		this.task = task;
	}

	@Override
	public void onCancelled() {

	}

	@Override
	public void onError(int progress) {
		if (task.browser.resumed) {
			task.browser.progressText.setText(progress + "%");
		}
	}

	@Override
	public void onImageLoaded(int status, String imageName, String filePath, Bitmap bitmap) {
		if (task.browser.resumed) {
			if (status == 0) {
				// The view lets go of the old bitmap before it is recycled, so the view never
				// draws a recycled bitmap.
				task.browser.imageView.setImageBitmap(null);
				task.browser.bitmap.recycle();
				task.browser.bitmap = bitmap;
				task.browser.imageView.setImageBitmap(task.browser.bitmap);
				task.browser.progressLayout.setVisibility(View.GONE);
			}
		}
	}

}
