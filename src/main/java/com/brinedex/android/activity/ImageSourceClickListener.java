/*
 * Starts the camera or gallery activity chosen in ImageProgress's image source dialog, and marks
 * the activity as initialized before either starts.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.brinedex.util.AudioFileFactory;

/** 图片来源: 0 拍照到 imageFile, 1 相册(106) */
class ImageSourceClickListener implements DialogInterface.OnClickListener {

	final ImageProgress activity;

	ImageSourceClickListener(ImageProgress activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A chosen source keeps the page open when the dialog goes away.
		activity.initialized = true;
		// Any item other than 0 goes to the gallery.
		if (which == 0) {
			// The target file is stored on the activity before the camera starts, so the activity
			// can find the photo when result 105 comes back.
			activity.imageFile = AudioFileFactory.createCacheFile(".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));
			activity.startActivityForResult(intent, 105);
		} else {
			// The gallery pick writes no file; the image comes back in the result Intent.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 106);
		}
	}
}
