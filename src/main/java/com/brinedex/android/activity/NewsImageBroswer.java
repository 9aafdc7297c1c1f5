/*
 * Shows one image at a time from a comma-separated list of URLs passed in the launching intent,
 * with previous and next buttons, a "current / total" counter and a save button. onCreate binds
 * the views, reads the URL list and the 1-based start position, then runs the first-load task once
 * after a 200 ms timer delay. showCurrentImage takes the image from the ImageLoader cache or, on a
 * cache miss, submits an ImageDownloadTask and shows the progress bar. For a cached image,
 * savedUrls decides whether the save button is offered.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.image.ImageDownloadTask;
import com.brinedex.android.widget.MultipointImageView;
import com.brinedex.core.task.TaskExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新闻多图浏览
 */
public class NewsImageBroswer extends LoginRequiredActivity implements View.OnClickListener {

	/**
	 * Fixed-size list made by Arrays.asList over the split URL string; element i holds image
	 * number i + 1.
	 */
	private List imageUrls;//URL路径集合
	/**
	 * 1-based position, which the next and previous handlers clamp to the range 1 to imageCount.
	 */
	private int currentIndex;//当前位置
	private int imageCount;//图库长度

	private TextView numberText;
	private ImageButton backButton;
	ImageButton saveButton;
	private ImageButton preButton;
	private ImageButton nextButton;
	private MultipointImageView imageView;
	private ProgressBar progressBar;

	String currentUrl ;
	ImageLoader imageLoader;
	/**
	 * Keys are URLs; showCurrentImage hides the save button for any cached URL found here.
	 */
	HashMap savedUrls;//记录已经保存过得URL

	Handler handler = new ImageBrowserHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_news_image_gallery);
		imageView = (MultipointImageView) findViewById(R.id.mivImage);
		saveButton = (ImageButton) findViewById(R.id.ibtSave);
		preButton = (ImageButton) findViewById(R.id.ibtPre);
		numberText = (TextView) findViewById(R.id.tvNumber);
		nextButton = (ImageButton) findViewById(R.id.ibtNext);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		progressBar = (ProgressBar) findViewById(R.id.pbProgress);

		nextButton.setOnClickListener(this);
		preButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Created before loadIntentExtras and before the timer is scheduled, because
		// showCurrentImage reads both savedUrls and imageLoader.
		savedUrls = new HashMap();//用于判断是否是已经保存的图片
		imageLoader = new ImageLoader(this, null);
		loadIntentExtras();

		// The timer runs a single task; cancelling it in finally ends the timer even if the
		// first-load task throws.
		final Timer timer = new Timer();
		final TimerTask firstLoadTask = new ImageBrowserTimerTask(this);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					firstLoadTask.run();
				} finally {
					timer.cancel();
				}
			}
		}, 200);//延迟200毫秒后执行
	}
	/**
	 * 从intent中提取参数初始化
	 */
	private void loadIntentExtras(){
		Intent intent = getIntent();

		// 参数校验
		if(intent.hasExtra("URL") && intent.hasExtra("ID")){
			String url = intent.getStringExtra("URL");
			String id = intent.getStringExtra("ID");

			// Example: URL "a,b,c" with ID "2" gives imageCount 3 and the counter "2 / 3", and
			// showCurrentImage then loads "b" from list index 1.
			imageUrls = Arrays.asList( url.split(","));
			imageCount = imageUrls.size();
			currentIndex = Integer.parseInt(id);

			numberText.setText(currentIndex + " / " + imageCount );

		} else {
			Toast.makeText(getApplicationContext(), "页面错误", Toast.LENGTH_SHORT).show();
			onBackPressed();
		}
	}

	/**
	 * 加载当前图片
	 */
	synchronized final void showCurrentImage( ){
		Bitmap bitmap ;

		// Converts the 1-based currentIndex to a list index.
		currentUrl = (String)imageUrls.get(currentIndex - 1);
		bitmap = imageLoader.getBitmap(currentUrl, false);
		// On a cache miss the save button is hidden and the download task is submitted with a
		// listener bound to this activity.
		if(bitmap == null){
			saveButton.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);

			TaskExecutor.submit(new ImageDownloadTask(new ImageLoadListener(this), currentUrl, false));
		} else{
			if(savedUrls.containsKey( currentUrl )){
				saveButton.setVisibility(View.INVISIBLE);
			} else {
				saveButton.setVisibility(View.VISIBLE);
			}
			progressBar.setVisibility(View.INVISIBLE);
		}

		// On a miss the bitmap is null, so the view is cleared of the previous image while the
		// download runs.
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ibtNext:{ currentIndex ++;
								// With 3 images, pressing next at 3 raises the index to 4, which
								// is reset to 3; the break skips the counter update and the
								// reload, so nothing changes on screen.
								if(currentIndex > imageCount){ currentIndex = imageCount; break;	}
								numberText.setText(currentIndex + " / " + imageCount);
								showCurrentImage();
								break; }

			case R.id.ibtPre:{	currentIndex --;
								if(currentIndex < 1){ currentIndex = 1; break; }
								numberText.setText(currentIndex + " / " + imageCount);
								showCurrentImage();
								break;	}
			case R.id.ibtSave:{ ImageSaveTask2 saveTask = new ImageSaveTask2(this);
								// Saves whichever URL showCurrentImage last displayed.
								saveTask.execute(new String[] {currentUrl});
								break;}
			case R.id.ibtBack: { onBackPressed();
								break; }
		}
	}
}
