/*
 * Shows the user's chosen city: an intro text plus a gallery of that city's picture posts, and
 * lets a logged-in user add a new picture post. Loading needs a known city; without one, the
 * activity registers itself with the application as a ToggleListener and waits for onToggle(true).
 * loadCityInfo and loadPictures send requests whose callbacks are handed this activity, and
 * showGallery expects pictureList to be filled first. Gallery position 0 is handled as the city
 * intro slot; later positions are posts whose text is shown up to the first '@'.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.listener.ToggleListener;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.Feed;
import com.brinedex.android.request.BlogSearchRequest;
import com.brinedex.android.request.CityInfoRequest;
import com.brinedex.android.widget.UnFillingGallery;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.core.net.RequestExecutor;

import java.util.List;

public class CityInfo extends LoginRequiredActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, ToggleListener {

	private UnFillingGallery cityGallery;
	private RelativeLayout getMoreLayout, commentLayout;

	TextView descText, cityNameText, positionText;
	private com.brinedex.android.adapter.GalleryAdapter2 cityAdapter;
	private ImageButton backButton;
	private com.brinedex.util.AtSpanHelper atSpanHelper;

	com.brinedex.android.model.CityInfo cityInfo;
	LoadingDialog loadingDialog;
	List pictureList;
	int picCount;
	Feed currentModel;
	

	public void loadPictures() {
		// Searches posts for the chosen city code, limited by hasPic=1 and tagged with a #...#
		// topic built from the city name.
		RequestExecutor.execute(new BlogSearchRequest(LocationInfo
				.getCityCodeChoosed(), "hasPic=1", "#"
				+ LocationInfo.getCityChoosed() + "印象#"), new CityInfoCallback(this));
	}
	
	@Override
	public void onToggle(boolean enabled) {
		// Only an enabled toggle acts; it closes the locating dialog, then runs the same loading
		// that onCreate runs for a known city.
		if (enabled) {
			loadingDialog.dismiss();
			loadCityInfo();
			if (pictureList == null) {
				loadPictures();
			} else {
				showGallery();
			}
		}
	}

	public void showGallery() {		
		// The counter starts at the first slide; with 5 items it reads "1 / 5".
		picCount = pictureList.size();
		positionText.setText("1 / " + picCount);
		cityAdapter = new com.brinedex.android.adapter.GalleryAdapter2(this,
				pictureList);
		cityGallery.setAdapter(cityAdapter);
		loadingDialog.dismiss();
	}

	public void loadCityInfo() {
		loadingDialog.setTips("正在获取信息");
		loadingDialog.show();
		RequestExecutor.execute(new CityInfoRequest(LocationInfo
				.getCityChoosed()), new CityInfoLoadCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Two-step flow: 101 returns from ImageProgress with FILE_PATH, which is passed as PATH to
		// CityMemoryContent under 115; an OK result from 115 reloads the pictures.
		if (resultCode == RESULT_OK) {
			if (requestCode == 115) {
				loadPictures();
			}
			if (requestCode == 101) {
				Intent intent = new Intent();
				intent.putExtra("PATH", data
						.getStringExtra("FILE_PATH"));
				intent.setClass(this, CityMemoryContent.class);
				startActivityForResult(intent, 115);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			break;
		case R.id.rlGetMore:
			intent.putExtra("cityname", LocationInfo.getCityChoosed());
			intent.setClass(this, CityInfoPic.class);
			startActivity(intent);
			break;
		case R.id.rlComment:
			// Posting needs a session; without one the user is sent to the login page instead.
			if(CszbApp.hasSession()){
				intent.setClass(this, ImageProgress.class);
				startActivityForResult(intent,101);
				}else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
					Intent it_login = new Intent(this, LoginPage.class);
					startActivity(it_login);
				}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_city_info);

		atSpanHelper = new com.brinedex.util.AtSpanHelper(this);

		loadingDialog = LoadingDialog.create(this);

		backButton = (ImageButton) findViewById(R.id.ibtBack);

		cityGallery = (UnFillingGallery) findViewById(R.id.gyImage);
		cityGallery.setUnselectedAlpha(1.0f);
		cityGallery.setOnItemSelectedListener(this);
		cityGallery.setOnItemClickListener(this);
		cityNameText = (TextView) findViewById(R.id.tvCityName);
		descText = (TextView) findViewById(R.id.tvCityText);
		positionText = (TextView) findViewById(R.id.tvImagePosition);

		getMoreLayout = (RelativeLayout) findViewById(R.id.rlGetMore);
		commentLayout = (RelativeLayout) findViewById(R.id.rlComment);

		getMoreLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);

		if (LocationInfo.hasCity()) {
			loadCityInfo();
			if (pictureList == null) {
				loadPictures();
			} else {
				showGallery();
			}
		} else {
			CszbApp app = (CszbApp) this.getApplication();
			app.setListener(this);
			loadingDialog.setTips("正在确定你的位置");
			loadingDialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		com.brinedex.android.model.Feed blog = (Feed) cityAdapter.getItem(position);
		// Position 0 is the intro slot and never opens a detail page.
		if (position != 0 && blog != null) {
			Intent intent = new Intent();
			intent.putExtra("MODEL", blog);
			intent.setClass(this, CityMemoryDetail.class);
			startActivity(intent);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// picCount stays 0 until showGallery runs. For posts, "nice view@bob" is split on '@' and
		// only "nice view" is displayed; text without '@' is shown whole.
		positionText.setText((position + 1) + " / " + picCount);
		if (position == 0 && cityInfo != null) {
			descText.setText("  " + cityInfo.getCityIntro());
		} else if (position == 0 && cityInfo == null) {
			descText.setText("正在获取" + LocationInfo.getCityChoosed() + "信息");
		} else {
			Feed blog = (Feed) pictureList.get(position);
			String[] contents = blog.getContent().split("@");
			atSpanHelper.display(contents[0], descText);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
