/*
 * Saves the browser's current bitmap as a JPEG on external storage and reports the outcome. The
 * background step checks that the bitmap exists and is not recycled, that storage is mounted and
 * that more than 10 MB is free. It then writes StoragePaths.saveDir plus the current milliseconds
 * plus ".jpeg" at quality 100. Each failed check yields a ResourceInfo that carries only a
 * message. The UI step toasts the message. For a result whose getType() is 0 it asks the media
 * scanner to index the file; otherwise it shows the save button again.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.Toast;

import com.brinedex.android.account.StoragePaths;
import com.brinedex.android.resource.ResourceInfo;
import com.brinedex.util.BitmapUtils;

import java.io.File;

class ImageSaveTask extends AsyncTask<String, String, ResourceInfo> {
	
	final ImageBrowser browser;
	
	ImageSaveTask(ImageBrowser browser) {
		this.browser = browser;
	}

	protected ResourceInfo saveImageToSd(String... params) {
		if (browser.bitmap != null && !browser.bitmap.isRecycled()) {
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				// Free space in MB uses integer division: 5000 free blocks of 4096 bytes give
				// 20480000 bytes, /1024/1024 = 19.
				long availableSpare = (availableBlocks * blockSize) / 1024 / 1024;
				if ((int) availableSpare > 10) {
					File file = new File(StoragePaths.saveDir);
					// A plain file sitting at the save path is deleted so mkdirs can create the
					// directory there.
					if (file.exists() && !file.isDirectory()) {
						file.delete();
					}
					if (!file.exists()) {
						file.mkdirs();
					}
					// Naming each file by the current time in milliseconds keeps later saves from
					// reusing an earlier name.
					long current = System.currentTimeMillis();
					file = new File(new StringBuilder().append(StoragePaths.saveDir).append(current).append(".jpeg")
							.toString());
					if (BitmapUtils.saveJpeg(browser.bitmap, file, 100)) {
						return new ResourceInfo("", "图片已保存至：" + file.getPath(), file.getPath());
					} else {
						return new ResourceInfo("", "保存失败,请重试");
					}
				} else {
					return new ResourceInfo("", "保存失败:SD卡剩余空间不足");
				}
			} else {
				return new ResourceInfo("", "保存失败:未插入SD卡");
			}
		} else {
			return new ResourceInfo("", "保存失败:图片错误");
		}
	}

	protected void showSaveResult(ResourceInfo result) {
		if (result != null) {
			if (result.getType() == 0) {
				browser.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
						+ result.getExtra())));
			} else {
				browser.saveButton.setVisibility(View.VISIBLE);
			}
			Toast.makeText(browser.getApplicationContext(), result.getName(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected ResourceInfo doInBackground(String... params) {
		return saveImageToSd(params);
	}

	@Override
	protected void onPostExecute(ResourceInfo result) {
		showSaveResult(result);
	}

}
