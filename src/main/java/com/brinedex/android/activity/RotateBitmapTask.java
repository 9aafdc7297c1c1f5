/*
 * Rotates ImageProgress's bitmap on a background thread by the angle passed as the first execute
 * argument. On the UI thread it then releases the old bitmap and shows the rotated copy.
 */
package com.brinedex.android.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

/** 旋转图片的异步任务 */
class RotateBitmapTask extends AsyncTask<Float, Void, Bitmap> {
	final ImageProgress activity;

	RotateBitmapTask(ImageProgress activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Float... params) {
		Bitmap result = null;
		// A null or recycled bitmap gives a null result, and showBitmap then keeps the current
		// image.
		if (activity.bitmap != null && !activity.bitmap.isRecycled()) {
			float angle = params[0].floatValue();
			Matrix matrix = new Matrix();
			matrix.postRotate(angle);

			// Copies the full bitmap through the rotation matrix with filtering on; a 90-degree
			// turn of a 400x300 source yields 300x400.
			result = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap
					.getWidth(), activity.bitmap.getHeight(), matrix, true);
		}
		return result;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}

	protected void showBitmap(Bitmap result) {
		if (result != null) {
			activity.releaseBitmap();
			activity.bitmap = result;
			activity.imageView.setImageBitmap(activity.bitmap);
		}
	}
}
