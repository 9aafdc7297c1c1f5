/*
 * Shows a web page in a WebView with a progress bar, and listens to the accelerometer while the
 * page is resumed. onCreate picks a zoom level from screen density and enables JavaScript and
 * cache-first loading. It also attaches a chrome client and, on Android 4.2 and later, a
 * JavaScript bridge named "javatojs". The shake listener, handler, chrome client and bridge each
 * receive this activity. The accelerometer listener is registered in onResume and removed in
 * onStop.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.app.Service;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brinedex.android.listener.ToggleListener;
import com.brinedex.android.location.LocationInfo;

public class ShakeMessagePage extends Activity implements ToggleListener {
	private SensorManager sensorManager;
	Vibrator vibrator;
	RelativeLayout titleBar;
	WebView webView;
	ProgressBar progressBar;
	private String messageUrl = "http://www.shakeapp.example/index.php?r=mobile/soso";
	/**
	 * Only the value 1 enables the accelerometer in onResume, and nothing in this class changes
	 * it.
	 */
	private int sensorMode = 1;
	boolean loaded = true;

	private SensorEventListener shakeListener = new ShakeSensorListener2(this);
	Handler handler = new ShakeMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_shake_message);
		sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
		webView = (WebView) this.findViewById(R.id.webShakeMsg);
		progressBar = (ProgressBar) this.findViewById(R.id.pbWebView);
		progressBar.setMax(100);
		titleBar = (RelativeLayout) this.findViewById(R.id.rlTitlebar);

		DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		int densityDpi = displayMetrics.densityDpi;

		// Density 240 (high) gets FAR zoom and 160 (medium) gets MEDIUM; every other density,
		// lower or higher, falls through to CLOSE.
		if (densityDpi == 240) {
			webView.getSettings().setDefaultZoom(ZoomDensity.FAR);
		} else if (densityDpi == 160) {
			webView.getSettings().setDefaultZoom(ZoomDensity.MEDIUM);
		} else {
			webView.getSettings().setDefaultZoom(ZoomDensity.CLOSE);
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView.loadUrl(messageUrl);
		webView.setWebChromeClient(new ShakeWebChromeClient(this));
		// The bridge object is exposed to page scripts only on API 17 and up; older devices load
		// the page without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new ShakeMessageHolder(this), "javatojs");
		}

		// The app-level listener is set only while no city is known yet.
		if (!LocationInfo.hasCity()) {
			((CszbApp) getApplication()).setListener(this);
		}
	}

	@Override
	public void onToggle(boolean toogleOn) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (sensorMode == 1) {
			if (sensorManager != null) {
				// 注册监听器
				sensorManager.registerListener(shakeListener,
						sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	@Override
	protected void onStop() {
		// Unregistering here pairs with the registration in onResume, so shake events stop once
		// the page is no longer visible.
		super.onStop();
		if (sensorManager != null) {
			// 取消监听器
			sensorManager.unregisterListener(shakeListener);
		}
	}


}
