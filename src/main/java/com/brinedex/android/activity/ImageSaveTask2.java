/*
 * Saves a loaded image to external storage in the background and reports the outcome on the main
 * thread. doInBackground checks that storage is mounted and has more than 10 MB free, writes the
 * bitmap as JPEG into the save directory and wraps either the path or the failure text in a
 * ResourceInfo. onPostExecute, for a result of type 0, asks the media scanner to index the file,
 * records the url as saved and hides the save button when the current url contains it; it always
 * toasts the message.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brinedex.android.account.StoragePaths;
import com.brinedex.android.resource.ResourceInfo;
import com.brinedex.util.BitmapUtils;

import java.io.File;

class ImageSaveTask2 extends AsyncTask<String, Void, ResourceInfo> {
	
	final NewsImageBroswer owner;
	
	ImageSaveTask2(NewsImageBroswer owner) {
		this.owner = owner;
	}
	
	@Override
	protected ResourceInfo doInBackground(String... args) {
		String url = args[0];
		ResourceInfo info = null;	
		String sdCardState = Environment.getExternalStorageState();
		int availaSize = 0;
		if(sdCardState.equals(Environment.MEDIA_MOUNTED)){//判断sd卡可用
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableblocks = stat.getAvailableBlocks();
			// Free space in MB is blocks times block size divided by 1024 twice; for example 5000
			// blocks of 4096 bytes give 20480000 bytes, which is 19 after integer division.
			availaSize = (int)(availableblocks * blockSize / 1024 / 1024);
			Log.e("availaSize", availaSize+"");
			if(availaSize > 10){
				File dir = new File(StoragePaths.saveDir);
				if(dir.exists() && !dir.isDirectory()){
					dir.delete();
				}
				if(!dir.exists()){
					dir.mkdirs();
				}
				Bitmap bitmap = owner.imageLoader.getBitmap(url, false);
				//file 保存文件路径
				File file = new File(StoragePaths.saveDir + System.currentTimeMillis() + ".jpeg");//以系统时间作为文件名
				if(BitmapUtils.saveJpeg(bitmap, file, 100)) {
					info = new ResourceInfo(url, "图片已保存至：" + file.getPath(), file.getPath());
				} else {
					info = new ResourceInfo(url, "保存失败,请重试");
				}
			}else{
				info = new ResourceInfo(url, "保存失败:SD卡剩余空间不足");
			}
		}else{
			info = new ResourceInfo(url, "保存失败:未插入SD卡");
		}
		return info;
	}
	
	@Override
	protected void onPostExecute(ResourceInfo info) {
		if(info != null) {
			if(info.getType() == 0) {
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://" + info.getExtra()));
				owner.sendBroadcast(intent);
				owner.savedUrls.put(info.getUrl(), 1);
				if(owner.currentUrl.contains(info.getUrl())) {
					owner.saveButton.setVisibility(View.INVISIBLE);
				}
			}
			Toast.makeText(owner.getApplicationContext(), info.getName(), Toast.LENGTH_SHORT).show();
		}
	}
}
