package com.brinedex.android.activity;

import com.brinedex.android.cache.CacheReadyListener;

class ShakePicCacheCallback implements CacheReadyListener {

	final ShakePicSendPage page;

	ShakePicCacheCallback(ShakePicSendPage page) {
		this.page = page;
	}

	@Override
	public void cacheIsReady() {
		// With hasRecordId set, the received record's sender and picture are shown. Otherwise only
		// the current userInfo's avatar is shown.
		if (page.hasRecordId) {
			// A non-numeric sex string makes parseInt throw here, and nothing catches it.
			page.userIcon.setIcon(page.imageLoader.getUserIcon(page.shakeRecord.getUserHeadPhoto(), true),
					Integer.parseInt(page.shakeRecord.getUserSex()));
			page.picBitmap = page.imageLoader.getBitmap(page.shakeRecord.getInfoPicture(), true);
			if (page.picBitmap != null) {
				page.saveAndShake();
				page.pictureView.setImageBitmap(page.picBitmap);
			} else {
				page.pictureView.setImageResource(R.drawable.default_image);
			}
		} else {
			page.userIcon.setIcon(page.imageLoader.getUserIcon(page.userInfo.getPhoto(), true),
					page.userInfo.getSex());
		}
	}
}
