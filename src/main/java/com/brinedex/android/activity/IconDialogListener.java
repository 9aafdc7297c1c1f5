/*
 * Starts the camera or gallery activity chosen in RegisterModify's avatar source dialog, so that
 * RegisterModify gets the image back as an activity result.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.brinedex.util.AudioFileFactory;

/** 头像来源: 0 拍照(105), 1 相册(106) */
class IconDialogListener implements DialogInterface.OnClickListener {

	final RegisterModify activity;

	IconDialogListener(RegisterModify activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any item other than 0 goes to the gallery.
		if (which == 0) {
			// A new cache file is stored on the activity before the camera starts, so the activity
			// knows where the photo was written when result 105 comes back.
			activity.photoFile = AudioFileFactory.createCacheFile(".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			activity.startActivityForResult(intent, 105);
		} else {
			// The gallery pick has no output file; the chosen image comes back in the result
			// Intent.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 106);
		}
	}
}
