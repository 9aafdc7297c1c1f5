/*
 * Discovery screen: an ad gallery on top and three entry rows, each with its own badge image, that
 * open other features. onCreate wires the views, registers three broadcast receivers and sets up
 * GalleryAdapter. It then sends an ExploreRequest whose response goes to DiscoverTaskCallback.
 * Tapping a gallery item builds an Intent from the ad's type, and onResume asks the adapter to
 * load again whenever it holds no real items. onDestroy unregisters all three receivers.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedex.android.adapter.GalleryAdapter;
import com.brinedex.android.model.Ad;
import com.brinedex.android.request.ExploreRequest;
import com.brinedex.android.widget.SelectionView;
import com.brinedex.android.widget.UnFillingGallery;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;

public class IndexDiscover extends LoginRequiredActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Public static flag that onCreate sets to 1; this class never sets it back to 0.
	 */
	public static int activeFlag = 0;

	UnFillingGallery adGallery;

	SelectionView indicatorView;

	ProgressBar adProgress;

	private Button searchButton;

	private RelativeLayout moYiMoLayout;

	private RelativeLayout shakePicLayout;

	private RelativeLayout moodLayout;

	ImageView moYiMoBadge;

	ImageView shakePicBadge;

	ImageView moodBadge;

	TextView moYiMoName;

	TextView moYiMoContent;

	TextView shakePicName;

	TextView shakePicContent;

	TextView moodName;

	TextView moodContent;

	GalleryAdapter adAdapter;

	/**
	 * Row flags, starting at 0 and only read in this class. When a row's flag is 1, tapping that
	 * row hides its badge before the page opens.
	 */
	int moYiMoFlag = 0;

	int shakePicFlag = 0;

	int moodFlag = 0;

	/**
	 * The receivers are kept in fields so onDestroy can unregister the same instances that were
	 * registered.
	 */
	private DiscoverNameReceiver moYiMoReceiver;

	private DiscoverContentNameReceiver shakePicReceiver;

	private DiscoverDetailReceiver moodReceiver;

	private void loadAds() {
		// The request runs asynchronously, and its response is handed to DiscoverTaskCallback
		// together with this activity.
		RequestExecutor.execute(new ExploreRequest(), new DiscoverTaskCallback(this));
	}

	private void registerMoYiMoReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("MoYiMoPage");
		moYiMoReceiver = new DiscoverNameReceiver(this);
		registerReceiver(moYiMoReceiver, myIntentFilter);
	}

	private void registerShakePicReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("ShakePicPage");
		shakePicReceiver = new DiscoverContentNameReceiver(this);
		registerReceiver(shakePicReceiver, myIntentFilter);
	}

	private void registerMoodReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("IndexCenter_shaixinqing");
		moodReceiver = new DiscoverDetailReceiver(this);
		registerReceiver(moodReceiver, myIntentFilter);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, IndexHost.class);
		intent.putExtra("INTENT", 11);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Every click, search included, first passes through checkLogin(); when it fails, nothing
		// opens.
		if (checkLogin()) {
			Intent intent;
			switch (v.getId()) {

			case R.id.rlMym:
				if (moYiMoFlag == 1) {
					// Only the badge is hidden; moYiMoFlag keeps its value.
					moYiMoBadge.setVisibility(View.GONE);
				}
				intent = new Intent(this, MoYiMoPage.class);
				startActivity(intent);
				break;
			case R.id.rlDyd:
				if (shakePicFlag == 1) {
					shakePicBadge.setVisibility(View.GONE);
				}
				intent = new Intent(this, ShakePicSendPage.class);
				startActivity(intent);
				break;
			case R.id.rlSxq:
				if (moodFlag == 1) {
					moodBadge.setVisibility(View.GONE);
				}
				intent = new Intent(this, ShareMood.class);
				startActivity(intent);
				break;
			case R.id.btSearchs:
				startActivity(new Intent(this, SearchPage.class));
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_index_discover);

		// 成员
		adGallery = (UnFillingGallery) findViewById(R.id.gyAd);
		indicatorView = (SelectionView) findViewById(R.id.selectionView);
		adProgress = (ProgressBar) findViewById(R.id.pbAd);
		searchButton = (Button) findViewById(R.id.btSearchs);
		shakePicLayout = (RelativeLayout) findViewById(R.id.rlDyd);
		moYiMoLayout = (RelativeLayout) findViewById(R.id.rlMym);
		moodLayout = (RelativeLayout) findViewById(R.id.rlSxq);
		shakePicBadge = (ImageView) findViewById(R.id.ivDydHasMsg);
		moYiMoBadge = (ImageView) findViewById(R.id.ivMymHasMsg);
		moodBadge = (ImageView) findViewById(R.id.ivSxqHasMsg);
		shakePicName = (TextView) findViewById(R.id.tvDydName);
		shakePicContent = (TextView) findViewById(R.id.tvDydContent);
		moYiMoName = (TextView) findViewById(R.id.tvMymName);
		moYiMoContent = (TextView) findViewById(R.id.tvMymContent);
		moodName = (TextView) findViewById(R.id.tvSxqName);
		moodContent = (TextView) findViewById(R.id.tvSxqContent);

		searchButton.setOnClickListener(this);
		shakePicLayout.setOnClickListener(this);
		moYiMoLayout.setOnClickListener(this);
		moodLayout.setOnClickListener(this);

		activeFlag = 1;

		registerMoYiMoReceiver();
		registerShakePicReceiver();
		registerMoodReceiver();

		adAdapter = new GalleryAdapter(this, new DiscoverLoadCallback(this));

		adGallery.setAdapter(adAdapter);
		adGallery.setOnItemSelectedListener(new DiscoverSpinnerListener(this));
		adGallery.setOnItemClickListener(this);

		loadAds();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAt may return null, in which case the tap does nothing.
		Ad ad = adAdapter.getItemAt(position);
		if (ad != null) {
			Intent intent = null;
			// Each ad type from 1 to 6 picks a target screen. Any other type, or type 2 when
			// checkLogin() fails, leaves intent null, so nothing starts. Example: type 3 with data
			// "city" opens ContentBlog with TOPIC_NAME "#city#".
			switch (ad.getAdType()) {
			case 1:
				intent = new Intent(this, WebPage.class);
				intent.putExtra("WEB_URL", ad.getData());
				break;
			case 2:
				if (checkLogin()) {
					intent = new Intent(this, ShakePicSendPage.class);
				}
				break;
			case 3:
				intent = new Intent(this, ContentBlog.class);
				String strTopicName = "#" + ad.getData() + "#";
				intent.putExtra("TOPIC_NAME", strTopicName);
				break;
			case 4:
				intent = new Intent(this, ShareMood.class);
				break;
			case 5:
				intent = new Intent(this, NewsListPage.class);
				intent.putExtra("classification", ad.getData());
				break;
			case 6:
				intent = new Intent(this, DetailCityNews.class);
				// For type 6 the data must be a decimal integer, so "42" gives ID 42; anything
				// else makes Integer.parseInt throw NumberFormatException.
				intent.putExtra("ID", Integer.parseInt(ad.getData()));
				break;
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// All three receivers were registered in onCreate, so each unregister call has a matching
		// registration.
		unregisterReceiver(moYiMoReceiver);
		unregisterReceiver(shakePicReceiver);
		unregisterReceiver(moodReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when getRealCount() is 0. An ad list that came back empty, or has not
		// arrived yet, is therefore requested again on every resume.
		if (adAdapter.getRealCount() == 0) {
			adAdapter.loadItems();
		}
	}
}
