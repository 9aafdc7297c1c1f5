/*
 * Home screen: a pull list of pushed news from PushNewsAdapter, under a header showing the city
 * title, a weather and address line, a sender avatar and the latest message. onCreate builds the
 * header and footer, loads the cached list and registers two broadcast receivers. It also sends
 * the private-message and session requests when a session exists. onResume re-reads the chosen
 * city through refreshCity, which reloads weather and sends the count broadcast only when the city
 * code changes. The loggedIn and hasUser flags, plus latestMessage and user, decide which avatar
 * loadHeaderImage draws and which USER_ID a tap on it passes.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedex.android.adapter.PushNewsAdapter;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.listener.ProgressListener;
import com.brinedex.android.listener.ResultCallback;
import com.brinedex.android.listener.ToggleListener;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.Message2;
import com.brinedex.android.model.UserInfo;
import com.brinedex.android.request.CheckSessionRequest;
import com.brinedex.android.request.PrivateMsgHelpRequest;
import com.brinedex.android.request.SnapshotWeatherRequest;
import com.brinedex.android.request.UserCenterRequest;
import com.brinedex.android.widget.ActionSheet;
import com.brinedex.android.widget.PullListView;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.util.TimeFormat;

public class IndexHome extends LoginRequiredActivity implements View.OnClickListener, ResultCallback, ToggleListener, ProgressListener {

	/**
	 * Static flag: set true in onCreate, onStart, onRestart and onResume, and false in onPause and
	 * onDestroy.
	 */
	public static boolean visible = false;

	AlertDialog dialog;

	private int cityId;

	private TextView titleView;

	TextView cityInfoView;

	// 最新消息的发布者
	UserIconView msgSenderIcon;

	// 最新消息列表
	private PullListView indexListView;

	private LinearLayout privateLayout;

	private PushNewsAdapter indexAdapter;

	private Button addNewsButton;

	private View headView;

	private View footerView;

	private ImageButton moreButton;

	org.androidpn.client.c notificationClient;

	TextView msgSenderName, msgContent, msgTimes, msgNum;

	ImageLoader imageLoader;

	UserInfo user;

	Message2 latestMessage;

	private HomeEventReceiver messageReceiver;

	private OneShotRequestReceiver countReceiver;

	/**
	 * cityWeather and cityAddress are shown joined by two spaces in cityInfoView.
	 */
	String cityWeather = "";

	String cityAddress = "";
	/**
	 * Set true by loadIndexList and false by showMessage. Together with hasUser it picks the
	 * branch taken in loadHeaderImage and in the avatar click.
	 */
	private boolean loggedIn = false;

	/**
	 * Shown in msgContent, with defaultTitle as sender name, until a received message replaces it.
	 */
	private String defaultReplyText = "想玩转城市直播吗？\r\n回复1：  新闻\r\n回复2：    娱乐八卦\r\n 回复3： 体育新闻\r\n 回复4：   趣闻趣事 \r\n回复5：  新年新事\r\n回复6：    情感 \r\n快快移动你的指尖，开启下一秒的精彩吧！";

	private String defaultTitle = "城市直播小秘";

	void setTextIfValid(TextView view, String s) {
		// An empty string or the literal text "null" leaves the view's current text; a Java null s
		// is not caught and goes to setText.
		if ("".equals(s) || "null".equals(s)) {} else {
			view.setText(s);
		};
	}

	// 显示收到的最新消息
	void showMessage(org.androidpn.client.c n) {
		// Clearing loggedIn steers loadHeaderImage to the user's own avatar branch, which applies
		// when a session and user exist.
		loggedIn = false;
		privateLayout.setVisibility(View.VISIBLE);
		msgContent.setText(n.c());
		String time = n.g();
		// The time string must hold a number, or Long.parseLong throws NumberFormatException. A
		// null from formatRelativeDate leaves the old time shown.
		String timeFormat = TimeFormat.formatRelativeDate(Long.parseLong(time));
		if (null != timeFormat) {
			msgTimes.setText(timeFormat);
		}
		// 根据username加载消息发送者的图像
		String userName = n.f();
		// Requests the sender's profile by user name; HomeProfileCallback receives the reply.
		this.loadNews(userName);
		msgNum.setVisibility(View.VISIBLE);
	}

	/**
	 * Read together with loggedIn in loadHeaderImage and onClick; this class only reads it.
	 */
	boolean hasUser = false;

	/**
	 * Makes loadWeather send its request at most once per instance.
	 */
	boolean requested = false;

	private void loadWeather() {
		// Without a session nothing is sent and requested stays false, so a later call can still
		// send.
		if (CszbApp.hasSession()) {
			if (requested)
				return;
			requested = true;
			// Despite the method's name, what goes out here is a CheckSessionRequest, answered by
			// HomeAccountTaskCallback.
			RequestExecutor.execute(new CheckSessionRequest(), new HomeAccountTaskCallback(this));
		}
	}

	// 异步加载服务器数据
	private void loadCityDetail(int cityCode) {
		RequestExecutor.execute(new SnapshotWeatherRequest(cityCode), new HomeWeatherCallback(this));
	}

	// 尝试加载城市直播信息
	private void loadIndexList() {
		// loggedIn is set before the reply arrives, so loadHeaderImage already takes a loggedIn
		// branch while the request is pending.
		loggedIn = true;
		RequestExecutor.execute(new PrivateMsgHelpRequest(), new HomeUserInfoCallback(this));
	}

	// 定位城市或用户选择的城市刷新
	private void refreshCity() {
		if (LocationInfo.hasCity()) {
			// With cityId starting at -1, the first resume that has a city loads it, unless the
			// chosen code is itself -1. After that, a reload happens only when the chosen code
			// changes.
			if (cityId != LocationInfo.getCityCodeChoosed()) {
				cityId = LocationInfo.getCityCodeChoosed();
				cityAddress = LocationInfo.getAddress();
				// If no weather has arrived yet, cityWeather is "" and the line reads two spaces
				// followed by the address.
				cityInfoView.setText(cityWeather + "  " + cityAddress);
				titleView.setText(LocationInfo.getCityChoosed() + "直播");
				loadCityDetail(cityId);
				// Uses the same action string that registerCountReceiver listens for, so this
				// activity's own receiver gets it.
				sendCountBroadcast();
			}
		} else {
			titleView.setText("城市直播");
		}
	}

	// 刷新用户头像和城市图片
	final void loadHeaderImage() {
		// 有消息，且有用户
		if (loggedIn && hasUser) {
			// latestMessage must be set here and its send sex must parse as an int, or
			// Integer.parseInt throws NumberFormatException.
			msgSenderIcon.setIcon(imageLoader.getUserIcon(latestMessage.getSendPhoto(), true), Integer.parseInt(latestMessage
					.getSendSex()));
			// 有消息，没有用户
		} else if (loggedIn && !hasUser) { // 设置默认头像
			// Falls back to the fixed default picture path and sex value 2, the same avatar
			// onCreate sets.
			msgSenderIcon.setIcon(imageLoader.getUserIcon("pic/pic_66666_1359530807670198.jpg", true), 2);
			// 无消息
		} else if (CszbApp.hasSession() && !loggedIn && user != null) {
			// 加载用户头像
			msgSenderIcon.setIcon(imageLoader.getUserIcon(user.getHeadPhoto(), true), user.getSex());
			// 加载用户背景
			Bitmap bitmap = imageLoader.getBitmap(user.getBgImg(), true);
			if (bitmap != null) {
				msgSenderIcon.setIcon(bitmap, user.getSex());
			}
		}
	}

	private void registerMessageReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("IndexHome_message");
		messageReceiver = new HomeEventReceiver(this);
		registerReceiver(messageReceiver, myIntentFilter);
	}

	// 注册广播接收器
	private void registerCountReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Must match the action string used in sendCountBroadcast.
		myIntentFilter.addAction("com.brinedex.android.activity.CountBroadcastRecivers");
		countReceiver = new OneShotRequestReceiver();
		registerReceiver(countReceiver, myIntentFilter);
	}

	// 发广播
	private void sendCountBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.brinedex.android.activity.CountBroadcastRecivers");
		sendBroadcast(intent);
	}

	// 刷新方法(刷新)
	@Override
	public void onStart2() {
		indexAdapter.loadMore();
		loadIndexList();
	}

	@Override
	public void onProgress(int progress) {}

	@Override
	public void onResult(int status, String content) {
		// Any result from the adapter, whatever its status, ends the pull-refresh indicator,
		// because onCreate made this activity the adapter's listener.
		indexListView.onRefreshComplete();
	}

	// 有消息时
	public void loadNews(String username) {
		RequestExecutor.execute(new UserCenterRequest(username), new HomeProfileCallback(this));
	}

	// 用户选择定位刷新城市
	@Override
	public void onToggle(boolean status) {
		refreshCity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 100 reloads the private-message list; 101, the code used for ChangeCity, loads more
		// news. The new city itself is read in onResume through refreshCity.
		if (resultCode == Activity.RESULT_OK && requestCode == 100) {
			loadIndexList();
		} else if (resultCode == Activity.RESULT_OK && requestCode == 101) {
			indexAdapter.loadMore();
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, IndexHost.class);
		// Back starts IndexHost with INTENT 9 instead of finishing; the other index screens pass
		// 11.
		intent.putExtra("INTENT", 9);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tvTitle:// 选择城市
			intent = new Intent(this, ChangeCity.class);
			startActivityForResult(intent, 101);
			break;

		case R.id.btAddNews:// 更多颐媒
			if (checkLogin()) {
				intent.setClass(this, AllNewsListPage.class);
				startActivity(intent);
			}
			break;
		case R.id.ibtMoreChoice:// 菜单图标
			// HomeMenuListener handles the choice; this activity only supplies the four labels.
			ActionSheet.show(this, "", new String[] { "切换城市", "天气预报", "城市印象", "订阅资讯" }, null,
					new HomeMenuListener(this));
			break;
		case R.id.tvCityInfo: // 天气预报
			intent.setClass(this, WeatherPage.class);
			startActivity(intent);
			break;
		case R.id.uivMsgSenderIcon:// 发送者头像
			if (checkLogin()) {
				Intent intent1 = new Intent(this, PersonalCenter.class);
				// USER_ID follows the same branches as loadHeaderImage: the latest message's
				// sender id, a fixed default id, or the value of notificationClient.f().
				if (loggedIn && hasUser) { // 有用户有消息
					intent1.putExtra("USER_ID", latestMessage.getSendId());
				} else if (loggedIn && !hasUser) {// 有消息没用户
					intent1.putExtra("USER_ID", "66666");
				} else { // 无消息
					intent1.putExtra("USER_ID", notificationClient.f());
				}
				startActivity(intent1);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_index_home);
		// 成员
		cityId = -1;
		visible = true;
		headView = LayoutInflater.from(this).inflate(R.layout.view_index_listview_head, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.news_collect_footerview, null);

		headView.setOnClickListener(new HomeClickListener(this));
		privateLayout = (LinearLayout) headView.findViewById(R.id.llprivate);
		cityInfoView = (TextView) headView.findViewById(R.id.tvCityInfo);
		msgSenderIcon = (UserIconView) headView.findViewById(R.id.uivMsgSenderIcon);
		msgSenderIcon.setOnClickListener(this);
		msgSenderName = (TextView) headView.findViewById(R.id.tvMsgSenderName);
		msgContent = (TextView) headView.findViewById(R.id.tvMsgContent);
		msgTimes = (TextView) headView.findViewById(R.id.tvMsgTimes);
		msgNum = (TextView) headView.findViewById(R.id.tvMsgNum);

		addNewsButton = (Button) footerView.findViewById(R.id.btAddNews);
		addNewsButton.setOnClickListener(this);

		msgContent.setText(defaultReplyText);
		msgSenderName.setText(defaultTitle);

		indexListView = (PullListView) findViewById(R.id.lvIndex);
		indexAdapter = new PushNewsAdapter(this);
		indexListView.setPullListViewListener(this);
		indexAdapter.setListener(this);

		// Header and footer go in before setAdapter, which older ListView versions require.
		indexListView.addHeaderView(headView);
		indexListView.addFooterView(footerView);
		indexListView.setAdapter(indexAdapter);

		moreButton = (ImageButton) findViewById(R.id.ibtMoreChoice);

		// A transparent selector removes the highlight drawn on tapped rows.
		indexListView.setSelector(new ColorDrawable(0));

		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setOnClickListener(this);
		cityInfoView.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		// 如果已登录
		if (CszbApp.hasSession()) {
			loadIndexList();
		}
		// 初始化时为true
		AllNewsListPage.isCreated = true;

		this.registerMessageReceiver();

		this.registerCountReceiver();

		// The loader must exist before the next line uses it for the default avatar.
		imageLoader = new ImageLoader(this, new HomeCacheReadyListener(this));

		msgSenderIcon.setIcon(imageLoader.getUserIcon("pic/pic_66666_1359530807670198.jpg", true), 2);

		this.loadWeather();

		// 加载资讯列表
		indexAdapter.loadCachedList();
	}

	@Override
	protected void onDestroy() {
		visible = false;
		// Both receivers registered in onCreate are unregistered here.
		unregisterReceiver(messageReceiver);
		unregisterReceiver(countReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		visible = false;
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		visible = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		visible = true;
		refreshCity();
		CszbApp app = (CszbApp) this.getApplication();
		// Each resume registers this activity as the application's listener again.
		app.setListener(this);

		// onCreate sets AllNewsListPage.isCreated, so the first resume loads more news once and
		// clears the flag. A further load happens only after the flag is set true again.
		if (AllNewsListPage.isCreated) {
			AllNewsListPage.isCreated = false;
			indexAdapter.loadMore();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		visible = true;
	}
}
