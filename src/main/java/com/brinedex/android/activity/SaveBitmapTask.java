/*
 * Writes ImageProgress's bitmap to a new cache .jpg in the background, then finishes the activity.
 * If saving worked, it first sets RESULT_OK with the file path and a size tag; otherwise it shows
 * a failure toast.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brinedex.util.AudioFileFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** 保存Bitmap的异步任务。 */
class SaveBitmapTask extends AsyncTask<Void, Void, Intent> {
	final ImageProgress activity;

	SaveBitmapTask(ImageProgress activity) {
		this.activity = activity;
	}

	@Override
	protected Intent doInBackground(Void... params) {
		return saveBitmapToFile();
	}

	protected Intent saveBitmapToFile() {
		Intent result = null;
		if (activity.bitmap != null && !activity.bitmap.isRecycled()) {
			File file = AudioFileFactory.createCacheFile(".jpg");
			// Any existing file at that path is deleted before writing.
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(file);
				// Uses JPEG at quality 90. The result intent is created only when compress returns
				// true, so a failed compress leads to the failure toast.
				if (activity.bitmap.compress(
						Bitmap.CompressFormat.JPEG, 90, fos)) {
					result = new Intent();
					result.putExtra("FILE_PATH", file.getPath());
					// The size tag has the form "-<width>x<height>-", e.g. "-640x480-" for a 640
					// by 480 bitmap.
					result.putExtra("FILE_EXTRA", "-"
							+ activity.bitmap.getWidth() + "x"
							+ activity.bitmap.getHeight() + "-");
				}
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(Intent result) {
		finishWithResult(result);
	}

	protected void finishWithResult(Intent result) {
		if (result != null) {
			activity.setResult(Activity.RESULT_OK, result);
		} else {
			Toast.makeText(activity.getApplicationContext(), "图片保存失败",
					Toast.LENGTH_SHORT).show();
		}
		// The page closes whether or not saving worked.
		activity.finish();
	}
}
