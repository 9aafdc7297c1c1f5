package com.brinedex.android.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brinedex.app.AppDirs;
import com.brinedex.util.BitmapUtils;

import java.io.File;

/**
 * Saves the owner's cropped avatar as a JPEG off the main thread, showing the loading dialog
 * before and dismissing it after. On success the cropped bitmap goes into the icon view with the
 * user's sex; on failure it toasts, redraws the stored icon and clears cameraFile.
 */
class IconProcessTask extends AsyncTask<Void, Void, Boolean> {
	
	final ModifyUserIcon owner;
	
	IconProcessTask(ModifyUserIcon owner) {
		this.owner = owner;
	}
	
	@Override
	protected Boolean doInBackground(Void... values) {
		Boolean result = false;
		// A missing or recycled bitmap skips the save, so the task reports false.
		if(owner.cropBitmap != null && !owner.cropBitmap.isRecycled()) {
			// The file name is the current time in milliseconds, and the path is kept in
			// cameraFile on the owner.
			owner.cameraFile = new File(AppDirs.uploadDir + System.currentTimeMillis() + ".jpg");
			result = BitmapUtils.saveJpeg(owner.cropBitmap, owner.cameraFile, 100);
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		owner.loadingDialog.dismiss();
		if(result) {
			owner.userIconView.setIcon(owner.cropBitmap, owner.userModel.getSex());
		} else {
			Toast.makeText(owner.getApplicationContext(), "头像处理失败，请重试", Toast.LENGTH_LONG).show();
			owner.refreshUserIcon();
			owner.cameraFile = null;
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.loadingDialog.setTips("正在处理头像");
		owner.loadingDialog.show();
	}
}
