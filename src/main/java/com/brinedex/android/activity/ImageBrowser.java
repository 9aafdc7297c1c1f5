/*
 * Shows one image full screen with multi-touch viewing, plus an optional save button. The image
 * path and title arrive through static fields set by start, not through intent extras, and a load
 * task fills the view on create. The page tracks whether it is in the foreground and frees its
 * bitmap on destroy.
 */
package com.brinedex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinedex.android.widget.MultipointImageView;
import com.brinedex.core.ui.LoginRequiredActivity;

public class ImageBrowser extends LoginRequiredActivity implements OnClickListener {

	private ImageButton backButton;
	ImageButton saveButton;
	FrameLayout progressLayout;
	MultipointImageView imageView;
	TextView progressText;

	/**
	 * These are static, so a second start call overwrites the values for any browser instance that
	 * has not read them yet.
	 */
	static String imagePath = null;
	static String title = null;

	/**
	 * Set between onResume and onPause and false otherwise, so other code can tell whether the
	 * page is in the foreground.
	 */
	boolean resumed;

	Bitmap bitmap;

	public static void start(Context context, String path, String t) {
		// A null path launches nothing, so the static fields keep their old values.
		if (path != null) {
			imagePath = path;
			title = t;
			context.startActivity(new Intent(context, ImageBrowser.class));
		}
	}

	private void recycleBitmap() {
		if (bitmap != null) {
			// The view is detached first so that it never draws a recycled bitmap; the isRecycled
			// check avoids recycling twice.
			imageView.setImageBitmap(null);
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtBack:
			finish();
			break;

		case R.id.ibtSave:
			// Hidden right away so the save cannot be started again while the task runs.
			saveButton.setVisibility(View.GONE);
			new ImageSaveTask(this).execute();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_image_browser);

		imageView = (MultipointImageView) findViewById(R.id.mpiv);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		saveButton = (ImageButton) findViewById(R.id.ibtSave);
		progressLayout = (FrameLayout) findViewById(R.id.flProgress);
		progressText = (TextView) findViewById(R.id.tvProgress);

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		(new ImageBrowserLoadTask(this)).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, and frees the bitmap memory once the page is gone.
		recycleBitmap();
	}

}
