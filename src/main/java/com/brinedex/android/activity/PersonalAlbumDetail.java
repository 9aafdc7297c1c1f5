/*
 * Shows a user's photos in a four-column grid; when that user is the logged-in one, they can also
 * add photos through a picker and delete them by long press. PhotoGridAdapter loads the photos and
 * reports back through onResult. onResult resizes the grid to fit every row and replaces the
 * loading line with a tip the user can tap. Photos picked through request 101 are uploaded with an
 * AlbumUploadCallback. Once hasUploaded is set, both back paths finish with RESULT_OK.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.adapter.PhotoGridAdapter;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.listener.ResultCallback;
import com.brinedex.android.request.UserUploadPhotosRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.app.FileUtils;

import java.io.File;

public class PersonalAlbumDetail  extends LoginRequiredActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener, ResultCallback{

	private ImageButton backButton;
	private ImageButton addAlbumButton;
	private TextView titleText;
	private GridView albumGrid;
	private TextView tipsText;
	private LinearLayout loadingLayout;
	private TextView loadMessage;

	PhotoGridAdapter albumAdapter;
	private Vibrator vibrator;
	
	/**
	 * Side length in pixels of one square cell, also given to the adapter as the item height.
	 */
	private int columnWidth;
	private float density;

	private AlertDialog.Builder dialogBuilder;//专辑长按--删除对话框
	
	LoadingDialog albumManager;
	/**
	 * true表示已经上传或删除了图片，返回时需要设置结果
	 */
	boolean hasUploaded = false;
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_user_album_detail);
		dialogBuilder = new AlertDialog.Builder(this);
		albumManager = LoadingDialog.create(this);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		titleText = (TextView) findViewById(R.id.tvTitle);
		albumGrid = (GridView) findViewById(R.id.gvUserAlbum);
		addAlbumButton = (ImageButton) findViewById(R.id.ibtAddAlbum);
		loadingLayout = (LinearLayout) findViewById(R.id.llLoading);
		loadMessage = (TextView) findViewById(R.id.tvLoadMessage);
		tipsText = (TextView) findViewById(R.id.tvTips);

		backButton.setOnClickListener( this);
		tipsText.setOnClickListener(this);

		String userId = getIntent().getStringExtra("USER_ID");
		// Only the owner gets a visible add button and long-press deletion; other viewers see a
		// read-only album.
		if( CszbApp.isCurrentUser(userId)){
			titleText.setText("我的相册");
			
			addAlbumButton.setVisibility(View.VISIBLE);
			addAlbumButton.setOnClickListener(this);
			albumGrid.setOnItemLongClickListener(this);
		} else {
			titleText.setText("TA的相册");
		}

		backButton.setOnClickListener(this);
		addAlbumButton.setOnClickListener(this);
		
		density = getResources().getDisplayMetrics().density;
		// Screen width minus about 35 dp of margins and gaps, split into 4 columns; with width
		// 1080 and density 3 this is (1080 - 105.5) / 4, truncated to 243.
		columnWidth = (int) ((FileUtils.getScreenWidth(this) - (35 * density + .5F)) / 4);
		albumAdapter = new  PhotoGridAdapter(this, userId);
		albumAdapter.setListener(this);
		albumAdapter.setItemHeight(columnWidth);
		
		albumGrid.setAdapter(albumAdapter);
		albumGrid.setOnItemClickListener(new AlbumItemClickListener(this));
		
		// 加载数据，并更新列表底部信息
		showLoading("正在加载相册");
		albumAdapter.loadMore();
	}
	
	/**
	 * 显示加载提示
	 */
	private void showLoading(String message){
		loadMessage.setText(message);
		loadingLayout.setVisibility(View.VISIBLE);
		tipsText.setVisibility(View.GONE);
	}
	/**
	 * 显示提示信息
	 */
	private void showTips(String message){
		tipsText.setText( message );
		tipsText.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
	
	}
	
	@Override
	public void onResult(int status, String response) {
		// Status 0 is success; any other status shows the retry tip.
		if(status == 0 ){
			int size = albumAdapter.getCount();
			// Rounds up to whole rows; 10 photos give 3 rows.
			int row = (size % 4 == 0 )?(size / 4) : (size / 4 + 1);
			ViewGroup.LayoutParams lp = albumGrid.getLayoutParams();
			// Adds about 5 dp between each pair of rows; with 3 rows, cell width 243 and density 3
			// this is 3 × 243 + 2 × 15.5 = 760 pixels.
			lp.height = (int) (row * columnWidth + ( (row - 1) * (density*5 + 0.5f)));

			albumGrid.setLayoutParams(lp);

			// A positive multiple of 20 is taken to mean more photos may follow; 0 or any other
			// count shows the end message.
			if( size > 0 && size % 20 == 0 )
				showTips("点我还有更多照片哦~");
			else
				showTips("就这么多照片了");
		} else {
			showTips("加载失败了，点我再试试吧~");
		}
	}

	/**
	 * 选取图片返回后，上传到相册
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 101 is the one ibtAddAlbum uses to start ImageProgress, which returns the
		// chosen path in FILE_PATH.
		if(resultCode == RESULT_OK && requestCode == 101) {
			String temp = data.getStringExtra("FILE_PATH");
			File file = new File(temp);
			if(file != null && file.exists()) {
				Toast.makeText(this.getApplicationContext(), "正在上传照片", Toast.LENGTH_SHORT).show();
				UserUploadPhotosRequest request = new UserUploadPhotosRequest();
				request.addImage(file);
				RequestExecutor.execute(request, new AlbumUploadCallback(this));
			}
		}
	}

	@Override
	public void onBackPressed() {
		// After an upload or a delete, return RESULT_OK so the caller knows the album changed.
		if (hasUploaded){
			setResult(RESULT_OK);
			finish();
		} else 
			super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ibtBack: { 
									// Same rule as onBackPressed, but it calls the superclass
									// directly for the unchanged case.
									if (hasUploaded){
										setResult(RESULT_OK);
										finish();
									} else 
										super.onBackPressed(); 
									break; }
			case R.id.tvTips: {
									// Taps while a load is running are ignored, so this path
									// cannot start a second load.
									if(albumAdapter.isLoading()) break;
									
									int size = albumAdapter.getCount();
									// A positive multiple of 20 calls refresh(); any other count,
									// including 0 after a failed load, calls loadMore().
									if( size > 0 && size % 20==0 )
										albumAdapter.refresh();
									else
										albumAdapter.loadMore();

									showLoading("正在加载照片");
									break; }
			case R.id.ibtAddAlbum: {Intent intent = new Intent(this, ImageProgress.class);
									startActivityForResult(intent, 101);break;}
		}
	}

	/***************************************长按删除专辑***********************************/
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
		//添加震动
		vibrator=(Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);
		// A 50 ms vibration confirms the long press.
		vibrator.vibrate(50);
		//设置Builder
		dialogBuilder.setItems(new String[]{"删除","取消"}, new AlbumDeleteClickListener(this, position));

		dialogBuilder.create().show() ;

		// Returning true consumes the long press, so the item click listener does not also fire.
		return true;
	}
}
