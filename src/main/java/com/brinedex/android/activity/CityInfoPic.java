/*
 * Shows the chosen city's photos in a three-column grid and lets a signed-in user add one. An
 * AlbumAdapter loads the photos and reports each load through onResult, which resizes the grid to
 * hold every row and sets the tip shown below it. If no city is known yet, the activity registers
 * with the application object and waits for onToggle(true) before loading. Adding a photo chains
 * two screens: ImageProgress (request 101) returns a file path, CityMemoryContent (request 115)
 * takes it, and a successful return reloads the album after two seconds.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.adapter.AlbumAdapter;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.listener.ResultCallback;
import com.brinedex.android.listener.ToggleListener;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.Feed;
import com.brinedex.app.FileUtils;
import com.brinedex.core.ui.LoginRequiredActivity;

public class CityInfoPic extends LoginRequiredActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback, ToggleListener {

	private GridView albumGrid;
	private ImageButton backButton;
	private TextView tipsView;
	private TextView cityNameView;
	private LinearLayout loadingLayout;
	private TextView loadMessageView;
	private ImageButton addPicButton;

	AlbumAdapter photoAdapter;
	private LoadingDialog loadingDialog;

	private int itemSize;
	private float density;

	private void showLoadMessage(String message) {
		loadMessageView.setText(message);
		loadingLayout.setVisibility(View.VISIBLE);
		tipsView.setVisibility(View.GONE);
	}

	private void showTips(String message) {
		tipsView.setText(message);
		tipsView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Each call builds a new adapter for the currently chosen city, so calling it again replaces
	 * the grid's contents instead of appending to them.
	 */
	public void loadPhotos() {
		photoAdapter = new AlbumAdapter(this, LocationInfo.getCityCodeChoosed(), LocationInfo.getCityChoosed());
		photoAdapter.setListener(this);
		photoAdapter.setImageHeight(itemSize);
		albumGrid.setAdapter(photoAdapter);
		photoAdapter.loadMore();
	}

	@Override
	public void onResult(int result, String message) {
		if(result==0){
			int count = photoAdapter.getCount();
			int lines;
			// Rounds the row count up for three columns: 7 photos give 7/3+1 = 3 rows, while 6
			// photos give 2.
			if(count%3==0){
				lines = count/3;
			}
			else{
				lines = count/3 + 1;
			}
			// With itemSize 300 and density 2, each gap is 5*2+0.5 = 10.5 px, so 3 rows give 900 +
			// 2*10.5 = 921 px. The grid gets a fixed height that holds every row.
			ViewGroup.LayoutParams params = albumGrid.getLayoutParams();
			// row heights plus the spacing between rows
			params.height = (int) (itemSize * lines + (lines - 1) * (5 * density + 0.5f));
			albumGrid.setLayoutParams(params);
			// A positive count that is an exact multiple of 15, such as 30, shows the more-photos
			// tip; any other count, such as 31, shows the end tip. onClick applies the same test
			// to decide what a tap on the tip does.
			if(count>0 && count%15==0){
				showTips("点我还有更多照片哦~");
			}
			else{
				showTips("就这么多照片了");
			}
		}
		else{
			showTips("还没有印象哦，赶快去添加吧~");
		}
	}

	@Override
	public void onToggle(boolean finished) {
		if(finished){
			loadingDialog.dismiss();
			cityNameView.setText(LocationInfo.getCityChoosed() + "印象");
			loadPhotos();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode!=RESULT_OK){
			return;
		}

		// Request 115 is the CityMemoryContent screen started below. The reload runs two seconds
		// later through ReloadPhotosRunnable, which holds this activity.
		if (requestCode == 115) {

			Handler handler = new Handler();
			handler.postDelayed(new ReloadPhotosRunnable(this), 2000);
		}

		// Request 101 is the ImageProgress screen started from the add button. Its FILE_PATH
		// result is passed on as PATH, and that screen's return comes back through the 115 case
		// above.
		if (requestCode == 101) {

			Intent intent = new Intent();
			String filePath = data.getStringExtra("FILE_PATH");
			intent.putExtra("PATH", filePath);
			intent.setClass(CityInfoPic.this, CityMemoryContent.class);
			startActivityForResult(intent, 115);
		}
	}



	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ibtBack:
			onBackPressed();
			break;
		case R.id.tvTips:
			// Taps are ignored while a load is running, so overlapping loads cannot start. The tip
			// is replaced by the loading message until onResult runs.
			if(!photoAdapter.isLoading()){
				int count = photoAdapter.getCount();
				if(count>0 && count%15==0){
					photoAdapter.refresh();
				}
				else{
					photoAdapter.loadMore();
				}
				showLoadMessage("正在加载照片");
			}
			break;
		case R.id.ibtAddPic:
			if(!CszbApp.hasSession()){
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();

				Intent intent = new Intent(this, LoginPage.class);
				startActivity(intent);
			}
			else{
				Intent intent = new Intent();
				intent.setClass(CityInfoPic.this,ImageProgress.class);
				startActivityForResult(intent, 101);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_city_info_pic);

		loadingDialog = LoadingDialog.create(this);

		
		albumGrid = (GridView)findViewById(R.id.gvAlbum);
		cityNameView = (TextView)findViewById(R.id.tvCityName);
		addPicButton = (ImageButton)findViewById(R.id.ibtAddPic);
		loadingLayout = (LinearLayout)findViewById(R.id.llLoading);
		loadMessageView = (TextView)findViewById(R.id.tvLoadMessage);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		tipsView = (TextView)findViewById(R.id.tvTips);

		albumGrid.setOnItemClickListener(this);
		addPicButton.setOnClickListener(this);
		tipsView.setOnClickListener(this);
		backButton.setOnClickListener(this);


		// The 35dp total horizontal spacing is converted to pixels, with 0.5 added for rounding.
		// For example, a 1080 px screen at density 3 gives (1080-105.5)/3 = 324 px per cell.
		density = getResources().getDisplayMetrics().density;
		int width = FileUtils.getScreenWidth(this);
		float space = 35 * density + 0.5f;
		itemSize = (int)((width - space) / 3f);


		if(LocationInfo.hasCity()){
			cityNameView.setText(LocationInfo.getCityChoosed() + "印象");
			loadPhotos();
		}
		else{
			CszbApp app = (CszbApp)getApplication();
			app.setListener(this);

			loadingDialog.setTips("正在确定你的位置");
			loadingDialog.show();
		}
		showLoadMessage("正在加载中");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

		Feed model = (Feed)photoAdapter.getItem(position);

		// Position 0 and null items open nothing. Any other item is passed whole as the MODEL
		// extra, which CityMemoryDetail reads.
		if(position==0 || model==null){
			return;
		}

		Intent intent = new Intent(this,CityMemoryDetail.class);
		intent.putExtra("MODEL", model);
		startActivity(intent);
	}
}
