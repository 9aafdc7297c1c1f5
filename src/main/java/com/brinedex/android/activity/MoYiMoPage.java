/*
 * Screen built around a proximity sensor listener, a button and a looping hands animation, with a
 * user list in a frame that slides up and down. The sensor listener, handler, receiver and
 * animation listeners are separate classes given this activity, so they share its package-private
 * fields such as panelShown, users, currentUser and shakeCount. The sensor listener is registered
 * in onResume and removed in onStop. The screen-off receiver is registered in onCreate and removed
 * in onDestroy.
 */
package com.brinedex.android.activity;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import com.brinedex.android.adapter.FollowUserAdapter;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.model.UserProfile;
import com.brinedex.core.ui.LoginRequiredActivity;

import java.util.List;

public class MoYiMoPage extends LoginRequiredActivity {
	private ImageButton backButton;
	private Button moYiMoButton;
	private int screenWidth;
	Animation	slideInAnimation;
	Animation slideOutAnimation;
	Animation shakeAnimation;
	FrameLayout listContainer;
	ImageView handsImage;
	ImageView phoneImage;
	private ImageView hideImage;
	private View headerView;
	ListView userListView;
	FollowUserAdapter userAdapter;
	int panelShown=0;
	List users;
	 SensorManager sensorManager;
	 Vibrator vibrator;
	 LoadingDialog loadingDialog;
	 UserProfile currentUser;
	 int shakeCount=0;
	 @Override
	 protected void onResume() {
		 super.onResume();
		 // Events come from the proximity sensor; the null check skips registration when the
		 // sensor service was not obtained.
		 if (sensorManager != null){
			 sensorManager.registerListener(sensorListener,sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),SensorManager.SENSOR_DELAY_NORMAL);
		 }
	 }

	 @Override
	 protected void onStop() {
		 super.onStop();
		 if (sensorManager != null){
			 sensorManager.unregisterListener(sensorListener);
	 }
	}

	 /**
	  * Field initializers run at construction, so the listener, handler and receiver already exist
	  * when onCreate and onResume use them.
	  */
	 SensorEventListener sensorListener = new ShakeSensorListener(this);
	 Handler handler = new MoYiMoHandler(this);
		
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
		
		private void registerScreenOffReceiver(){
		IntentFilter filter2 = new IntentFilter("android.intent.action.SCREEN_OFF");
		registerReceiver(screenOffReceiver, filter2);
		}
		@Override
		protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered; the catch swallows any
		// exception so onDestroy still completes.
		if (screenOffReceiver != null){
					try {
						unregisterReceiver(screenOffReceiver);
					} catch (Exception e) {
							
					} 
					}
		}
		
		 @Override
		public void onBackPressed() {
			// A value of 1 means the list panel is shown. Back only starts the slide-out here and
			// leaves the rest to the listener set on that animation.
			if(panelShown==1)
			{
				userListView.startAnimation(slideOutAnimation);
			}
			else
				finish();
		 }
		 
		 @Override
		protected void onCreate(Bundle savedInstanceState) {	
			 super.onCreate(savedInstanceState);
			 setContentView(R.layout.page_moyimo);
			 vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
			 sensorManager = (SensorManager)getSystemService(Service.SENSOR_SERVICE);
			 loadingDialog=LoadingDialog.create(this);
			 // The header is inflated without a parent and added before setAdapter, which older
			 // platform versions require.
			 headerView = LayoutInflater.from(this).inflate(R.layout.item_moyimo_heard,null);
			 hideImage = (ImageView) headerView.findViewById(R.id.ivHide);
			 moYiMoButton=(Button) findViewById(R.id.btMoYiMo);
			 userListView = (ListView) findViewById(R.id.lvGetUser);
			 backButton = (ImageButton) findViewById(R.id.ibtBack);
			 listContainer = (FrameLayout) findViewById(R.id.flListView);
			 handsImage = (ImageView) findViewById(R.id.ivHands);
			 phoneImage = (ImageView) findViewById(R.id.ivPhone);			
			 userAdapter = new FollowUserAdapter(this);
			 userListView.addHeaderView(headerView);
			 userListView.setAdapter(userAdapter);
			 registerScreenOffReceiver();
			  //获取屏幕宽度
		        DisplayMetrics dm = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(dm);
		        screenWidth=dm.widthPixels;
		  //滑入动画，内容从下方向上移入
		        slideInAnimation =new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, 
		        		TranslateAnimation.RELATIVE_TO_SELF, 0,
		           TranslateAnimation.RELATIVE_TO_SELF, 1,
		           TranslateAnimation.RELATIVE_TO_SELF, 0);
		        //回缩时候的动画 向下移出
		        slideOutAnimation=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, 
		        		TranslateAnimation.RELATIVE_TO_SELF, 0,
		        TranslateAnimation.RELATIVE_TO_SELF, 0,
		        TranslateAnimation.RELATIVE_TO_SELF, 1);
		        
		        // The deltas are absolute pixels: with a 720-pixel width the hands move from 120
		        // to -120 pixels, 1500 ms per pass. The animation restarts without end and holds
		        // its end position once stopped.
		        shakeAnimation=new TranslateAnimation(screenWidth/6,-(screenWidth/6),0,0);
		        shakeAnimation.setFillAfter(true);
		        shakeAnimation.setDuration(1500);
		        shakeAnimation.setRepeatMode(Animation.RESTART);
		        shakeAnimation.setRepeatCount(Animation.INFINITE);
		        handsImage.startAnimation(shakeAnimation);
		        slideInAnimation.setDuration(500);
		        slideOutAnimation.setDuration(500);
		        slideOutAnimation.setAnimationListener(new AnimationEndListener(this));
		        slideInAnimation.setAnimationListener(new AnimationFlagListener(this));
		        
		        backButton.setOnClickListener(new BackClickListener(this));
		        hideImage.setOnClickListener(new AnimateClickListener(this));
		        moYiMoButton.setOnClickListener(new ShakeClickListener(this));
		 }

		
}
