/*
 * Saves the chosen avatar bitmap of a RegisterModify screen as a JPEG at full quality on a
 * background thread, with a progress dialog shown during the work. On success the bitmap is shown
 * in the icon view; on failure a toast appears, the screen's icon is restored and photoFile is
 * cleared.
 */
package com.brinedex.android.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brinedex.app.AppDirs;
import com.brinedex.util.BitmapUtils;

import java.io.File;

class AvatarUploadTask extends AsyncTask<Void, Void, Boolean> {
	final RegisterModify modify;

	AvatarUploadTask(RegisterModify modify) {
		this.modify = modify;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		modify.progressDialog.setTips("正在处理头像");
		modify.progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = false;
		// A null or recycled bitmap returns false without creating a file.
		if (modify.bitmap != null && !modify.bitmap.isRecycled()) {
			// The timestamp gives each save its own name; uploadDir is joined by plain
			// concatenation.
			modify.photoFile = new File(AppDirs.uploadDir
					+ System.currentTimeMillis() + ".jpg");
			result = BitmapUtils.saveJpeg(modify.bitmap, modify.photoFile, 100);
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		modify.progressDialog.dismiss();
		if (result) {
			modify.iconView.setIcon(modify.bitmap, modify.sex);
		} else {
			Toast.makeText(modify.getApplicationContext(), "头像处理失败，请重试",
					Toast.LENGTH_LONG).show();
			modify.updateIcon();
			modify.photoFile = null;
		}
	}
}
