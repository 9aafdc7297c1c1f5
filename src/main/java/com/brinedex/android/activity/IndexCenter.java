/*
 * Shows the signed-in user's profile header (avatar, nickname, signature) and buttons that open
 * related screens. On the first onResume it shows a loading dialog and sends a UserCenterRequest,
 * whose result goes to CenterTaskCallback. bindUser draws the header from user, which must already
 * be set. It also reads the login account from AccountStore for the avatar's sex value and
 * dismisses the dialog. Returning from PersonalCenter with code 108 rebinds the UserInfo it sends
 * back. The static activeCount tracks whether this screen is in front.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedex.android.account.AccountStore;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.model.LoginUser;
import com.brinedex.android.model.UserInfo;
import com.brinedex.android.request.UserCenterRequest;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;

public class IndexCenter extends LoginRequiredActivity implements View.OnClickListener {

	/**
	 * Static, so all instances share it. It is 1 after onCreate and onResume, and 0 after onPause,
	 * onStop and onDestroy.
	 */
	public static int activeCount = 0;

	UserIconView userIconView;

	private TextView userNameView;

	private TextView userIntroView;

	private Button contactButton;

	private Button inviteButton;

	Button blogButton;

	private Button subscribeButton;

	private Button nearbyButton;

	private RelativeLayout headLayout;

	UserInfo user;

	ImageLoader imageLoader;

	LoginUser loginUser;

	LoadingDialog progressDialog;

	/**
	 * Blocks overlapping user requests: loadUser sends only while this is false and sets it before
	 * sending.
	 */
	boolean loading = false;

	/**
	 * Makes only the first onResume show the dialog and load the user; later resumes keep whatever
	 * is already shown.
	 */
	private boolean firstResume = true;

	private void registerUserReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("IndexCenter_blogs");
		// The receiver is given this activity so it can act on it when a broadcast with the
		// IndexCenter_blogs action arrives.
		CenterTrendsReceiver receiver = new CenterTrendsReceiver(this);
		registerReceiver(receiver, myIntentFilter);
	}

	public void loadUser() {
		if (loading == false) {
			loading = true;
			RequestExecutor.execute(new UserCenterRequest(CszbApp.getCurrentUserId()), new CenterTaskCallback(this));

		}
	}

	public void bindUser() {

		// The store is opened, read and closed at once; loginUser supplies the sex value used to
		// draw the avatar.
		AccountStore as = new AccountStore(this.getApplicationContext());
		as.open();

		this.loginUser = as.getLoginAccount();
		as.close();

		// user must be non-null here, otherwise getSignature throws NullPointerException.
		userIntroView.setText(user.getSignature());
		userNameView.setText(user.getNickname());
		// 加载头像
		userIconView.setIcon(imageLoader.getUserIcon(user.getHeadPhoto(), true), loginUser.getUserSex());

		progressDialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 108 is the code used when PersonalCenter is opened from the header; the UserInfo under
		// MODEL replaces user and is redrawn.
		if (resultCode == Activity.RESULT_OK && requestCode == 108) {// 个人中心返回用户对象
			user = (UserInfo) data.getSerializableExtra("MODEL");
			bindUser();
			data.hasExtra("USER_ALBUM");
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, IndexHost.class);
		intent.putExtra("INTENT", 11);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.rlHead:// 用户基本资料
			// Without a loaded user there is no id to pass, so header taps are ignored until the
			// user is set.
			if (user == null)
				return;
			intent = new Intent(this, PersonalCenter.class);
			intent.putExtra("USER_ID", user.getUserId());
			// 用于跳转到个人中心后的返回数据
			startActivityForResult(intent, 108);
			break;
		case R.id.uivUserIcon:// 用户头像
			intent = new Intent(this, PersonalBlogs.class);
			intent.putExtra("MODEL", user);
			startActivity(intent);
			break;
		case R.id.btNearbyUser:// 查看附近的人
			intent = new Intent(this, NearbyUser.class);
			startActivity(intent);
			break;
		case R.id.btContact:// 通讯录
			intent = new Intent(this, ContactPage.class);
			startActivity(intent);
			break;
		case R.id.btInvite:// 邀请好友
			intent = new Intent(this, InviteFriend.class);
			startActivity(intent);
			break;
		case R.id.btBlog:// 呓语动态
			// Tapping switches the button's left drawable to the trends icon before TrendBlogs
			// opens.
			blogButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_index_center_trends), null, null, null);

			intent = new Intent(this, TrendBlogs.class);
			intent.putExtra("MODEL", user);
			startActivity(intent);
			break;
		case R.id.btSubscribe:// 我的订阅
			intent = new Intent();
			intent.setClass(this, Subscribe.class);
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_index_center);
		activeCount = 1;
		progressDialog = LoadingDialog.create(this);
		imageLoader = new ImageLoader(this, new CacheReadyCenterListener(this));

		userIconView = (UserIconView) findViewById(R.id.uivUserIcon);
		userNameView = (TextView) findViewById(R.id.tvUserName);
		userIntroView = (TextView) findViewById(R.id.tvUserIntro);

		contactButton = (Button) findViewById(R.id.btContact);
		inviteButton = (Button) findViewById(R.id.btInvite);
		blogButton = (Button) findViewById(R.id.btBlog);
		subscribeButton = (Button) findViewById(R.id.btSubscribe);
		headLayout = (RelativeLayout) findViewById(R.id.rlHead);
		nearbyButton = (Button) findViewById(R.id.btNearbyUser);

		nearbyButton.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		userIconView.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		blogButton.setOnClickListener(this);
		subscribeButton.setOnClickListener(this);
		// The tip text is set once here; the dialog itself is shown only on the first onResume.
		progressDialog.setTips("正在获取个人信息...");
		registerUserReceiver();
	}

	@Override
	protected void onDestroy() {
		activeCount = 0;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		activeCount = 0;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		activeCount = 1;
		if (firstResume) {
			progressDialog.show();
			firstResume = false;
			loadUser();
		}

	}

	@Override
	protected void onStop() {
		activeCount = 0;
		super.onStop();
	}

}
