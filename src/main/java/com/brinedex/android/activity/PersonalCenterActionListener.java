/*
 * Routes taps on the personal center's action sheet by index. Index 0 creates a cached JPEG file
 * and opens an image picker that asks for a 3:2 crop written into that file. Indexes 1 and 2 open
 * the info and icon editors with the current user model and wait for a result; index 3 opens the
 * password screen without waiting for one. Other indexes do nothing, and so does dismissing the
 * sheet.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.brinedex.android.widget.ActionSheetListener;
import com.brinedex.util.AudioFileFactory;

import java.io.IOException;

class PersonalCenterActionListener implements ActionSheetListener {
	final PersonalCenter owner;

	PersonalCenterActionListener(PersonalCenter host) {
		owner = host;
	}

	@Override
	public void onDismissed() {
	}

	@Override
	public void onClick(int index) {
		switch (index) {
		case 0:
			try {
				// The file is kept on the owner so that code handling request 111 can read the
				// crop after the picker returns; an IOException skips the picker and shows a
				// toast.
				owner.cameraFile = AudioFileFactory.createCacheFile(".jpeg");
				if (!owner.cameraFile.exists()) {
					owner.cameraFile.createNewFile();
				}
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				intent.setType("image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 3); // 输出是X方向的比例
				intent.putExtra("aspectY", 2);
				// 480 x 320 keeps the 3:2 aspect ratio requested above.
				intent.putExtra("outputX", 480); // 输出X方向的像素
				intent.putExtra("outputY", 320);
				intent.putExtra("noFaceDetection", true);
				intent.putExtra("scale", true);
				// No bitmap comes back in the result; the crop is written to the EXTRA_OUTPUT file
				// instead.
				intent.putExtra("return-data", false);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(owner.cameraFile));
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				owner.startActivityForResult(intent, 111);

			} catch (IOException e1) {
				e1.printStackTrace();
				Toast.makeText(owner.getApplicationContext(), "创建图片文件失败，请检查SD是否插入", Toast.LENGTH_LONG).show();
			}
			break;
		case 1:
			Intent intent = new Intent(owner, ModifyUserInfo.class);
			intent.putExtra("MODEL", owner.userInfo);
			owner.startActivityForResult(intent, 108);
			break;
		case 2:
			Intent userIconIntent = new Intent(owner, ModifyUserIcon.class);
			userIconIntent.putExtra("MODEL", owner.userInfo);
			owner.startActivityForResult(userIconIntent, 108);
			break;
		case 3:
			Intent passwordIntent = new Intent(owner, ModifyPassword.class);
			owner.startActivity(passwordIntent);
			break;
		}
	}
}
