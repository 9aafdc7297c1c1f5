/*
 * Splash screen that shows a default background image, resets the app session, and then starts
 * three pieces of work: a countdown task every 500 ms from time zero, a cache-cleaning thread and
 * an init task. The timer and handler are fields so that onDestroy can cancel the timer and clear
 * the handler's queue, which stops scheduled work once the activity is gone.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.brinedex.android.R;

import java.util.Timer;

/**
 * 开始界面
 */
public class StartPage extends Activity {
	static final String 	TAG = StartPage.class.getSimpleName();
	private ImageView		splashImage;//开始界面要加载的图片
	Timer 					timer;
	/**
	 * tick, started and url are reset in onCreate before any task is scheduled.
	 */
	int						tick;
	boolean					started;
	String					url;
	org.androidpn.client.u pushClient;

	Handler handler = new StartHandler(this);

	/**
	 * 拦截back键，所以点击不会触发back事件进入之前的activity
	 */
	@Override
	public void onBackPressed() {
		//do nothing
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Passing null removes every queued message and callback on this handler.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.page_start);
	    splashImage		= (ImageView)findViewById(R.id.ivStart);//载入的图片
	    splashImage.setImageResource(R.drawable.default_start_bg);//默认图片是default_start_bg

	    tick			= 0;
	    started			= false;
	    url				= null;
	    
	    timer			= new Timer();
        CszbApp.resetSession();
        timer.schedule(new StartCountdownTask(this), 0, 500);
        new CacheCleanThread(this).start();
        new StartInitTask(this).execute();
    }
}
