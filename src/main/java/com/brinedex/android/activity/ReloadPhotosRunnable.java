/*
 * Wraps CityInfoPic.loadPhotos as a Runnable so it can be posted or scheduled.
 */
package com.brinedex.android.activity;

/** 上传后重新加载照片 */
class ReloadPhotosRunnable implements Runnable {
	final CityInfoPic activity;

	ReloadPhotosRunnable(CityInfoPic activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadPhotos();
	}
}
