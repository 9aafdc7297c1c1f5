/*
 * Drives a screen where the user gets a picture and then shakes the phone to send it. A picture
 * arrives either through the intent's "BITMAP" file path or through the camera flow, ImageProgress
 * (request 101) then CityMemoryContent (request 115). Both paths decode the file, show it and
 * register the accelerometer listener. An intent with "ID" instead shows a loading dialog and
 * requests the throw list for the current user. The handlers, sensor listener, image loader
 * callback and animation listeners all receive this activity and share its package-visible fields
 * such as pictureMode, tempFile, picBitmap and backgroundTop.
 */
package com.brinedex.android.activity;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.model.MessageItem;
import com.brinedex.android.model.NearbyUser;
import com.brinedex.android.request.ThrowCountRequest;
import com.brinedex.android.request.ThrowListRequest;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.util.AudioFileFactory;
import com.brinedex.util.BitmapUtils;

import java.io.File;
import java.util.Timer;

/**
 * 摇图传情界面。
 */
public class ShakePicSendPage extends LoginRequiredActivity implements
		View.OnClickListener {
	ImageLoader imageLoader;
	NearbyUser userInfo;
	MessageItem shakeRecord;
	String shareUrl;
	private int backgroundHeight;
	private int screenWidth;
	private Animation slideInAnim;
	private Animation slideOutAnim;
	Animation shakeAnim;
	Animation flyAnim;
	String resendId;
	String infoId;
	boolean hasPicture;
	LoadingDialog loadingDialog;
	Timer timer;
	Matrix imageMatrix;
	int backgroundTop;

	Handler uiHandler = new ShakePicAnimHandler(this);
	SensorEventListener shakeSensorListener = new ShakePicSensorListener(this);
	Handler shakeHandler = new ShakePicHandler(this);
	SensorManager sensorManager;
	Vibrator vibrator;
	ImageView cameraButton;
	ImageView pictureView;
	ImageView animBackground;
	TextView numberText;
	TextView picNameText;
	ImageView handsView;
	ImageView mailView;
	ImageView pictureBgView;
	ImageView cloudView;
	LinearLayout titleBarLayout;
	RelativeLayout userMsgLayout;
	RelativeLayout tipLayout;
	private RelativeLayout backgroundLayout;
	UserIconView userIcon;
	TextView userNameText;
	TextView distanceText;
	Button recordButton;
	private ImageButton backButton;
	File tempFile;

	private CszbApp app;
	String nickName = null;
	String picPath = null;
	Bitmap picBitmap = null;
	/**
	 * 1 while the title bar is shown and 0 after it slides out; flipped by taps on the background.
	 */
	int shakeState = 1;
	/**
	 * Set to 1 by readIntent and saveAndShake, and to 0 by the request-115 result.
	 */
	int pictureMode = 0;
	/**
	 * Becomes 1 only when the picture came through the intent's "BITMAP" extra.
	 */
	int fromRecord = 0;
	String picName = "丢三拉四";
	/**
	 * Bitmap decoded from the intent path; onResume checks it together with picBitmap to decide
	 * whether to listen for shakes.
	 */
	private Bitmap cachedBitmap = null;
	String extraText = "";

	/**
	 * Maps an empty name to the default, so "" gives "丢三拉四" while "Sea" stays "Sea".
	 */
	final String orDefaultPicName(String aPicName) {
		return aPicName.equals("") ? "丢三拉四" : aPicName;
	}

	/**
	 * Scales the animation background to screen width and shifts it down so its bottom meets the
	 * screen bottom. Example: a 480x800 screen and a 240x300 bitmap give a ratio of 2.0 and a
	 * scaled height of 600, so backgroundHeight and backgroundTop are both 200. This method also
	 * sets screenWidth.
	 */
	final void fitBackground() {
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		Bitmap backgroundBitmap = imageLoader
				.loadResource(R.drawable.bg_shake_anim);
		int bgWidth = backgroundBitmap.getWidth();
		int bgHeight = backgroundBitmap.getHeight();
		float bgRatio = (float) screenWidth / bgWidth;
		// If the scaled bitmap is taller than the screen, the offset is negative and the image
		// starts above the top edge.
		backgroundHeight = screenHeight - (int) (bgHeight * bgRatio);
		backgroundTop = backgroundHeight;
		imageMatrix = new Matrix();
		animBackground.setImageBitmap(backgroundBitmap);
		// Scaling before translating keeps the offset in screen pixels instead of scaling it too.
		imageMatrix.postScale(bgRatio, bgRatio);
		imageMatrix.postTranslate(0, backgroundTop);
		animBackground.setImageMatrix(imageMatrix);
	}

	/**
	 * Acts only on a live picBitmap. It writes a mutable ARGB_8888 copy to a new .jpg cache file
	 * at quality 100, replacing tempFile, and recycles the copy only when the write succeeds. It
	 * then sets pictureMode to 1 and registers the shake listener.
	 */
	final void saveAndShake() {
		if (picBitmap != null && !picBitmap.isRecycled()) {
			Bitmap newBitmap = picBitmap.copy(Bitmap.Config.ARGB_8888, true);
			tempFile = AudioFileFactory.createCacheFile(".jpg");
			if (BitmapUtils.saveJpeg(newBitmap, tempFile, 100)) {
				newBitmap.recycle();
			}
			pictureMode = 1;
			if (sensorManager != null) {
				sensorManager.registerListener(shakeSensorListener,
            		sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            		SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	boolean hasRecordId;

	/**
	 * Returns true when the intent has "ID", which makes onCreate fetch the record. Otherwise a
	 * "BITMAP" path loads that file into pictureView and arms the shake listener; with neither
	 * extra, the page waits for the camera button. It touches views and sensorManager, so it runs
	 * after onCreate has set them.
	 */
	private boolean readIntent() {
		Intent intent = this.getIntent();
		if (intent.hasExtra("ID")) {
			hasRecordId = true;
		} else {
			hasRecordId = false;
			if (intent.hasExtra("BITMAP")) {
				Toast.makeText(this, "摇动手机，丢给那个他(她)", Toast.LENGTH_SHORT).show();
				cameraButton.setVisibility(View.GONE);
				pictureView.setVisibility(View.VISIBLE);
				pictureBgView.setVisibility(View.VISIBLE);
				resendId = intent.getStringExtra("RESEND_ID");
				infoId = intent.getStringExtra("INFO_ID");
				picName = intent.getStringExtra("PIC_NAME");
				picName = orDefaultPicName(picName);
				nickName = intent.getStringExtra("NICK_NAME");
				shareUrl = intent.getStringExtra("URL");
				extraText = intent.getStringExtra("FK_UID");
				String filePath = intent.getStringExtra("BITMAP");
				extraText = intent.getStringExtra("FK_UID");
				tempFile = new File(filePath);
				cachedBitmap = BitmapUtils.decodeSampledFile(tempFile, -1);
				pictureView.setImageBitmap(cachedBitmap);
				pictureMode = 1;
				fromRecord = 1;
				if (sensorManager != null) {
					sensorManager.registerListener(shakeSensorListener,
		        		sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
		        		SensorManager.SENSOR_DELAY_NORMAL);
				}
			}
		}
		return hasRecordId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent intent;
		// Results other than RESULT_OK are ignored, so cancelling either camera step leaves the
		// page as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// First camera step: the chosen file path is passed on as "PATH", with SHAKE set to 1,
			// to CityMemoryContent, whose result comes back as request 115.
			case 101:
				intent = new Intent();
				intent.putExtra("PATH", data.getStringExtra("FILE_PATH"));
				intent.putExtra("SHAKE", 1);
				intent.setClass(this, CityMemoryContent.class);
				this.startActivityForResult(intent, 115);
				break;
			case 115:
				// Second step: the returned file replaces the camera tip on screen and shaking is
				// enabled with pictureMode 0.
				Toast.makeText(this, "摇动手机，丢给那个他(她)", Toast.LENGTH_SHORT).show();
				cameraButton.setVisibility(View.GONE);
				pictureView.setVisibility(View.VISIBLE);
				pictureBgView.setVisibility(View.VISIBLE);
				picName = data.getStringExtra("PIC_NAME");
				nickName = data.getStringExtra("NICK_NAME");
				tempFile = new File(data.getStringExtra("FILE_PATH"));
				picBitmap = BitmapUtils.decodeSampledFile(tempFile, -1);
				pictureView.setImageBitmap(picBitmap);
				pictureMode = 0;
				if (sensorManager != null) {
					sensorManager.registerListener(shakeSensorListener,
		        		sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
		        		SensorManager.SENSOR_DELAY_NORMAL);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View clickedView) {
		Intent intent = new Intent();
		switch (clickedView.getId()) {
		case R.id.ibtBack:
			this.onBackPressed();
			break;
		case R.id.ivCamera:
			intent.setClass(this, ImageProgress.class);
			this.startActivityForResult(intent, 101);
			break;
		case R.id.btRecord:
			intent.setClass(this, ShakeRecordPage.class);
			this.startActivity(intent);
			break;
		case R.id.uivUserIcon:
			// The profile opened is shakeRecord's user when the page started with a record ID,
			// otherwise userInfo's user.
			if (hasRecordId) {
				intent.putExtra("USER_ID", shakeRecord.getUserId());
			} else {
				intent.putExtra("USER_ID", userInfo.getUserId());
			}
			intent.setClass(this, PersonalCenter.class);
			this.startActivity(intent);
			break;
		case R.id.rlBackground:
			// Background taps alternate between sliding the title bar out and hiding it, and
			// showing it and sliding it back in.
			if (shakeState == 1) {
				titleBarLayout.setVisibility(View.INVISIBLE);
				titleBarLayout.startAnimation(slideOutAnim);
				slideOutAnim.setDuration(200);
				shakeState = 0;
			} else {
				titleBarLayout.setVisibility(View.VISIBLE);
				titleBarLayout.startAnimation(slideInAnim);
				slideInAnim.setDuration(200);
				shakeState = 1;
			}
			break;
		case R.id.ivPicture:
			// The full image opens only once a record has been set.
			if (shakeRecord != null) {
				ImageBrowser.start(this, shakeRecord.getInfoPicture(),
						shakeRecord.getPictureUrl());
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_shake_pic_send);
		app = (CszbApp) getApplication();
		sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
		loadingDialog = LoadingDialog.create(this);

		cameraButton = (ImageView) this.findViewById(R.id.ivCamera);
		pictureView = (ImageView) this.findViewById(R.id.ivPicture);
		pictureBgView = (ImageView) this.findViewById(R.id.ivPictureBg);
		handsView = (ImageView) this.findViewById(R.id.ivHands);
		mailView = (ImageView) this.findViewById(R.id.ivMail);
		animBackground = (ImageView) this.findViewById(R.id.ivAnimBg);
		cloudView = (ImageView) this.findViewById(R.id.ivCloud);
		numberText = (TextView) this.findViewById(R.id.tvNumber);
		distanceText = (TextView) this.findViewById(R.id.tvDistance);
		picNameText = (TextView) this.findViewById(R.id.tvPicName);
		titleBarLayout = (LinearLayout) this.findViewById(R.id.llTitlebar);
		tipLayout = (RelativeLayout) this.findViewById(R.id.rlTip);
		backgroundLayout = (RelativeLayout) this
				.findViewById(R.id.rlBackground);
		userMsgLayout = (RelativeLayout) this.findViewById(R.id.rlUserMsg);
		userIcon = (UserIconView) this.findViewById(R.id.uivUserIcon);
		userNameText = (TextView) this.findViewById(R.id.tvUserName);
		recordButton = (Button) this.findViewById(R.id.btRecord);
		backButton = (ImageButton) this.findViewById(R.id.ibtBack);

		backButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		userIcon.setOnClickListener(this);
		pictureView.setOnClickListener(this);
		backgroundLayout.setOnClickListener(this);

		// The image loader has to exist before fitBackground loads the background resource through
		// it.
		imageLoader = new ImageLoader(this, new ShakePicCacheCallback(this));
		// The throw count is requested on every open, whatever the intent holds.
		RequestExecutor.execute(new ThrowCountRequest(),
				new ShakePicCountCallback(this));
		// With a record ID, the picture area and user panel replace the camera tip while the throw
		// list loads for the current user.
		if (readIntent()) {
			loadingDialog.setTips("正在获取信息");
			loadingDialog.show();
			cameraButton.setVisibility(View.GONE);
			pictureView.setVisibility(View.VISIBLE);
			pictureBgView.setVisibility(View.VISIBLE);
			tipLayout.setVisibility(View.GONE);
			userMsgLayout.setVisibility(View.VISIBLE);
			String userId = CszbApp.getCurrentUserId();
			RequestExecutor.execute(new ThrowListRequest(this,
					org.androidpn.client.i.a, userId),
					new ShakePicNearbyCallback(this));
		}

		// fitBackground sets screenWidth, which flyAnim below depends on, so this call has to come
		// first.
		fitBackground();
		// Offsets are fractions of the title bar's own height: slide-in moves from one height
		// above (-1.0) to its place, and slide-out does the reverse.
		slideInAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		slideOutAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		shakeAnim = AnimationUtils.loadAnimation(this, R.anim.anim_shake);
		// Uses absolute pixel deltas: with a screenWidth of 480, the view flies from 480 px right
		// of its place to 480 px left of it.
		flyAnim = new TranslateAnimation(screenWidth, -screenWidth, 0f, 0f);
		shakeAnim.setAnimationListener(new ShakePicStartAnimListener(this));
		flyAnim.setAnimationListener(new ShakePicEndAnimListener(this));
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The listener is re-armed on resume only if a picture is loaded, matching the unregister
		// in onStop.
		if (picBitmap != null || cachedBitmap != null) {
			if (sensorManager != null) {
				sensorManager.registerListener(shakeSensorListener,
			        	sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
			        	SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}
	

	@Override
	protected void onStop() {
		super.onStop();
		if (sensorManager != null) {
			sensorManager.unregisterListener(shakeSensorListener);
		}
	}

}
