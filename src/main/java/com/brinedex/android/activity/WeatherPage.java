/*
 * Shows current weather and a five-day forecast for the chosen city. The forecast sits in a
 * ViewFlipper that moves between two pages by arrow buttons or a horizontal fling. onCreate binds
 * the views and shows a loading dialog; if a city is already known it requests weather at once,
 * otherwise it registers with the application as a toggle listener and waits for onToggle.
 * refreshWeather sends a WeatherRequest through RequestExecutor with WeatherTaskCallback, and the
 * loading flag, progress bar and refresh button track that request. showWeather fills the text
 * fields from the weather field, then calls showIcons to set the five icons through the
 * ImageLoader.
 */
package com.brinedex.android.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brinedex.android.R;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.listener.ToggleListener;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.Weather;
import com.brinedex.android.request.WeatherRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;

/**
 * 天气
 */
public class WeatherPage extends LoginRequiredActivity implements GestureDetector.OnGestureListener,View.OnClickListener,View.OnTouchListener,ToggleListener{
	
	/**
	 * Holds the forecast pages; flipPosition tracks which of the two is showing.
	 */
	private ViewFlipper 	viewFlipper;

	private ProgressBar		progressBar;//进度条
	private ImageButton     refreshButton;//刷新按钮
	private TextView        cityName;//城市名称
	private TextView        weatherStr;//字符串形式天气
	private TextView        temperature;//温度
	private TextView        weatherInfo;//天气信息
	
	private TextView        time1;//时间一
	private ImageView       icon1;//天气图标一
	private TextView        info1;//子信息
	private TextView        infoTemp1;
	
	private TextView        time2;//时间二
	private ImageView       icon2;
	private TextView        info2;
	private TextView        infoTemp2;
	
	private TextView        time3;
	private ImageView       icon3;
	private TextView        info3;
	private TextView        infoTemp3;
	
	private TextView        time4;
	private ImageView       icon4;
	private TextView        info4;
	private TextView        infoTemp4;
	
	private TextView        time5;
	private ImageView       icon5;
	private TextView        info5;
	private TextView        infoTemp5;
	private ImageButton     rightButton;//向右按钮
	private ImageButton		leftButton;
	private ImageButton		backButton;
	private ImageLoader     iconLoader;//图片加载器
	/**
	 * Read by showWeather and showIcons, so it must be set before either one runs.
	 */
	Weather 				weather;
	private GestureDetector gestureDetector;//动作监测
	private Animation 		inFromLeft;//左入
	private Animation	    outToLeft;//左出
	private Animation	    inFromRight;//右入
	private Animation	    outToRight;//右出
	/**
	 * 0 for the first page and 1 for the second; onClick and onFling update it together with the
	 * arrow button visibility.
	 */
	private int				flipPosition=0;//翻页位置
	LoadingDialog			dialog;//对话框
	/**
	 * Keeps refreshWeather from starting overlapping requests; it is set to true when a request
	 * starts.
	 */
	boolean					loading=false;//是否加载
	
	private void showProgress() {
		refreshButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	final void showRefreshButton() {
		progressBar.setVisibility(View.GONE);
		refreshButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * A call made while loading is true does nothing, so repeated refresh taps send a single
	 * request. The request uses the chosen city code and true as its second argument.
	 */
	private void refreshWeather() {
		if (!loading) {
			showProgress();
			loading = true;
			RequestExecutor.execute(new WeatherRequest(LocationInfo.getCityCodeChoosed(), true), new WeatherTaskCallback(this));
		}
	}
	
	/**
	 * Day indexes 0 to 4 map to rows 1 to 5; for example, getDayTemp(2) goes to infoTemp3 and
	 * getWeekday(2) to time3.
	 */
	final void showWeather() {
		cityName.setText(weather.getCity());
		weatherStr.setText(weather.getWeather());
		temperature.setText(weather.getTemperature());
		weatherInfo.setText(weather.getWind());
		
		infoTemp1.setText(weather.getDayTemp(0));
		infoTemp2.setText(weather.getDayTemp(1));
		infoTemp3.setText(weather.getDayTemp(2));
		infoTemp4.setText(weather.getDayTemp(3));
		infoTemp5.setText(weather.getDayTemp(4));
		info1.setText(weather.getDayWeather(0));
		info2.setText(weather.getDayWeather(1));
		info3.setText(weather.getDayWeather(2));
		info4.setText(weather.getDayWeather(3));
		info5.setText(weather.getDayWeather(4));

		time1.setText(weather.getWeekday(0));
		time2.setText(weather.getWeekday(1));
		time3.setText(weather.getWeekday(2));
		time4.setText(weather.getWeekday(3));
		time5.setText(weather.getWeekday(4));
		
		showIcons();
	}
	
	/**
	 * Each icon shows the loader's weather icon for the image at the same day index.
	 */
	final void showIcons() {
		icon1.setImageBitmap(iconLoader.getWeatherIcon(weather.getImage(0)));
		icon2.setImageBitmap(iconLoader.getWeatherIcon(weather.getImage(1)));
		icon3.setImageBitmap(iconLoader.getWeatherIcon(weather.getImage(2)));
		icon4.setImageBitmap(iconLoader.getWeatherIcon(weather.getImage(3)));
		icon5.setImageBitmap(iconLoader.getWeatherIcon(weather.getImage(4)));
	}

	/**
	 * Only active=true starts a fetch, after the dialog text is switched to the weather message.
	 */
	public void onToggle(boolean active) {
		if(active){
			dialog.setTips("正在获取天气");
			refreshWeather();
		}
	}
	
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ibtBack:
				this.onBackPressed();
				break;
			case R.id.ibtRefresh:
				//刷新
				refreshWeather();
				break;
			case R.id.ibtRight:
				//向右翻
				flipPosition=1;
				viewFlipper.showNext();
				rightButton.setVisibility(View.GONE);
				leftButton.setVisibility(View.VISIBLE);
				break;
			case R.id.ibtLeft:
				//向左翻
				flipPosition=0;
				viewFlipper.showPrevious();
				rightButton.setVisibility(View.VISIBLE);
				leftButton.setVisibility(View.GONE);
			default:
				break;
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.page_weather);
	    dialog = LoadingDialog.create(this);
	    dialog.setTips("正在获取信息");
	    dialog.show();

		viewFlipper = (ViewFlipper) findViewById(R.id.vfWeatherOther);
    	progressBar = (ProgressBar) findViewById(R.id.pbRefresh);
    	//刷新天气按钮
    	refreshButton = (ImageButton) findViewById(R.id.ibtRefresh);
    	//温度
    	temperature	= (TextView) findViewById(R.id.tvTemperature);
    	//城市
    	cityName	= (TextView) findViewById(R.id.tvCityName);
    	//天气字符串
    	weatherStr	= (TextView) findViewById(R.id.tvWeatherStr);
    	//天气信息
    	weatherInfo = (TextView) findViewById(R.id.tvWeatherInfo);
    	
    	time1		= (TextView) findViewById(R.id.tvTime1);
    	icon1		= (ImageView) findViewById(R.id.ivWeather1);
    	info1		= (TextView) findViewById(R.id.tvInfo1);
    	infoTemp1	= (TextView) findViewById(R.id.tvInfoTemp1);
    	
    	time2		= (TextView) findViewById(R.id.tvTime2);
    	icon2		= (ImageView) findViewById(R.id.ivWeather2);
 	    info2		= (TextView) findViewById(R.id.tvInfo2);
    	infoTemp2	= (TextView) findViewById(R.id.tvInfoTemp2);
    	
    	time3		= (TextView) findViewById(R.id.tvTime3);
    	icon3		= (ImageView) findViewById(R.id.ivWeather3);
    	info3		= (TextView) findViewById(R.id.tvInfo3);
    	infoTemp3	= (TextView) findViewById(R.id.tvInfoTemp3);
    	
    	time4		= (TextView) findViewById(R.id.tvTime4);
    	icon4		= (ImageView) findViewById(R.id.ivWeather4);
    	info4		= (TextView) findViewById(R.id.tvInfo4);
    	infoTemp4	= (TextView) findViewById(R.id.tvInfoTemp4);
    	
    	time5		= (TextView) findViewById(R.id.tvTime5);
    	icon5		= (ImageView) findViewById(R.id.ivWeather5);
    	info5		= (TextView) findViewById(R.id.tvInfo5);
    	infoTemp5	= (TextView) findViewById(R.id.tvInfoTemp5);
    	
    	rightButton	= (ImageButton) findViewById(R.id.ibtRight);
    	leftButton  = (ImageButton) findViewById(R.id.ibtLeft);    
    	
    	backButton  = (ImageButton) findViewById(R.id.ibtBack);
    	
    	refreshButton.setOnClickListener(this);
    	leftButton.setOnClickListener(this);
    	rightButton.setOnClickListener(this);
    	backButton.setOnClickListener(this);
    	
    	// The single-argument constructor takes this activity as the OnGestureListener; onTouch
    	// feeds every flipper touch event to it.
    	gestureDetector = new GestureDetector(this);
    	viewFlipper.setOnTouchListener(this);
        viewFlipper.setLongClickable(true);
        
        inFromLeft 	= AnimationUtils.loadAnimation(this, R.anim.anim_in_from_left);
        outToLeft 	= AnimationUtils.loadAnimation(this, R.anim.anim_out_to_left);
        inFromRight = AnimationUtils.loadAnimation(this, R.anim.anim_in_from_right);
        outToRight 	= AnimationUtils.loadAnimation(this, R.anim.anim_out_to_right);
        
        iconLoader	= new ImageLoader(this, new WeatherPageCacheListener(this));
        // With a known city, weather is requested now. Otherwise this activity is handed to the
        // application as its listener, and onToggle starts the request.
        if(LocationInfo.hasCity()){
        	dialog.setTips("正在获取天气");
        	refreshWeather();
        }else{
        	dialog.setTips("正在定位");
        	((CszbApp)getApplication()).setListener(this);
        }
        dialog.show();
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, 
							float velocityY) {
		// A fling from page 0 needs a leftward move of more than 100 pixels at a horizontal speed
		// above 200. For example, x going from 400 to 250 with velocityX -800 qualifies and slides
		// the next page in from the right. The reverse needs a rightward move of more than 100
		// from page 1.
		if (flipPosition==0 && e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {
			flipPosition=1;
	        viewFlipper.setInAnimation(inFromRight);
	        viewFlipper.setOutAnimation(outToLeft);
	        viewFlipper.showNext();
	        rightButton.setVisibility(View.GONE);
	        leftButton.setVisibility(View.VISIBLE);
		}else if(flipPosition==1&&e2.getX()-e1.getX()>100&&Math.abs(velocityX) > 200){
			flipPosition=0;
	        viewFlipper.setInAnimation(inFromLeft);
	        viewFlipper.setOutAnimation(outToRight);
	        viewFlipper.showPrevious();
	        rightButton.setVisibility(View.VISIBLE);
	        leftButton.setVisibility(View.GONE);
		}
		return false;
	}

	public void onLongPress(MotionEvent e) {
		
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, 
								float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Every touch on the flipper goes through the gesture detector, whose return value becomes
	 * this method's result.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

}
