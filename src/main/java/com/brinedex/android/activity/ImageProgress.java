/*
 * Loads an image to edit, lets the user rotate it left or right and save it, and returns to the
 * caller. The image comes either from a "FILE_PATH" extra or, when that extra is absent, from a
 * source-picking dialog whose result arrives in onActivityResult. Rotation and saving run as tasks
 * that share the imageFile and bitmap fields, and releaseBitmap detaches and recycles the bitmap
 * on back and on destroy.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.util.BitmapUtils;

import java.io.File;

public class ImageProgress extends LoginRequiredActivity implements OnClickListener {

	private ImageButton backButton;
	private ImageButton saveButton;
	private ImageButton rotateLeftButton, rotateRightButton;
	ImageView imageView;

	File imageFile;
	Bitmap bitmap;

	private AlertDialog pickDialog;
	boolean initialized = false;

	private void loadImage() {
		Intent intent = getIntent();
		if (intent.hasExtra("FILE_PATH")) {
			imageFile = new File(intent.getStringExtra("FILE_PATH"));
			bitmap = BitmapUtils.decodeSampledFile(imageFile, -1);
			imageView.setImageBitmap(bitmap);
		} else {
			// The dialog offers two sources, and dismissing it runs a listener that is given this
			// activity.
			pickDialog.show();
		}
	}

	final void releaseBitmap() {
		imageView.setImageBitmap(null);
		// The view is cleared before the bitmap is recycled so that it never draws freed pixels;
		// the field is then nulled so a second call does nothing.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK, for example a cancelled pick, closes the page.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 106 is the gallery result: the file path is read from the first row of the DATA
			// column of the returned content URI.
			case 106:
				Cursor cursor = managedQuery(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				if (cursor != null) {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String filePath = cursor.getString(column_index);
					imageFile = new File(filePath);
				} else {
					Toast.makeText(getApplicationContext(), "该图片已删除", Toast.LENGTH_SHORT).show();
				}
				break;
			}

			// Decodes the image only when a file was found and still exists; otherwise the view is
			// left as it was.
			if (imageFile != null && imageFile.exists()) {
				bitmap = BitmapUtils.decodeSampledFile(imageFile, -1);
				imageView.setImageBitmap(bitmap);
			}
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			releaseBitmap();
			setResult(RESULT_CANCELED);
			finish();
			break;

		case R.id.ibtSave:
			new SaveBitmapTask(this).execute();
			break;

		case R.id.ibtRotateLeft:
			(new RotateBitmapTask(this)).execute(-90f);
			break;

		case R.id.ibtRotateRight:
			(new RotateBitmapTask(this)).execute(90f);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_image_progress);

		imageView = (ImageView) findViewById(R.id.ivImage);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		rotateLeftButton = (ImageButton) findViewById(R.id.ibtRotateLeft);
		rotateRightButton = (ImageButton) findViewById(R.id.ibtRotateRight);
		saveButton = (ImageButton) findViewById(R.id.ibtSave);

		backButton.setOnClickListener(this);
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		// The dialog must exist before loadImage runs, because loadImage shows it when no
		// "FILE_PATH" extra is present.
		pickDialog = new AlertDialog.Builder(this).setTitle("选择图片").setItems(new String[] { "拍照", "相册" }, new ImageSourceClickListener(this))
				.create();
		pickDialog.setOnDismissListener(new DismissFinishListener(this));
		loadImage();
	}

	@Override
	protected void onDestroy() {
		// Frees the bitmap before the framework teardown.
		releaseBitmap();
		super.onDestroy();
	}
}
