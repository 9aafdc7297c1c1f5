/*
 * Shows a user's blog timeline in a pull-to-refresh list headed by an ImageUserHeader that shows
 * the user's avatar and background image. onCreate inflates and attaches the header before the
 * footer and adapter, starts loading by the current user's id, and reads the UserInfo extra MODEL
 * that updateHeader draws from. The activity also receives state and progress callbacks: the start
 * callback loads more, and progress pauses or resumes the adapter. Tapping a feed opens BlogDetail
 * for result, and the returned Feed replaces the clicked row.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.brinedex.android.R;
import com.brinedex.android.adapter.BlogListAdapter;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.listener.ProgressListener;
import com.brinedex.android.listener.StateListener;
import com.brinedex.android.model.Feed;
import com.brinedex.android.model.UserInfo;
import com.brinedex.android.widget.ImageUserHeader;
import com.brinedex.android.widget.PullListView;
import com.brinedex.core.ui.LoginRequiredActivity;

public class TrendBlogs extends LoginRequiredActivity 
							implements View.OnClickListener, AdapterView.OnItemClickListener,StateListener,ProgressListener {
	/**
	 * Adapter index of the last tapped feed, with header rows already subtracted; onActivityResult
	 * updates the item at this index.
	 */
	private int							clickedPosition;//位置

	private UserInfo					user;//用户信息
	private ImageLoader					loader;//加载器
	private ImageUserHeader				header;//头部
	private ImageButton					writeBlogButton;//写微语的按钮
	private ImageButton					backButton;//返回按钮
	PullListView						listView;//列表试图
	private BlogListAdapter				adapter;// 适配器
	
	/**
	 * The icon and background come from the ImageLoader with true as the second argument. When no
	 * background bitmap is returned, the default drawable is used instead.
	 */
	final void updateHeader() {//更新头部事务
		header.setUserIcon(loader.getUserIcon(user.getHeadPhoto(), true), user.getSex());
		Bitmap bitmap = loader.getBitmap(user.getBgImg(), true);
		if (bitmap != null) {// 设置背景图像
			header.setBackgroundImage(bitmap);
		} else {
			header.setBackgroundImage(R.drawable.default_user_center_bg);
		}
	}
	
	/**
	 * Start callback from the list; it fetches the next page through the adapter.
	 */
	public void onStart2() {
		adapter.loadMore();
	}
	
	/**
	 * Progress 0 resumes the adapter; any other value, for example 40, pauses it.
	 */
	public void onProgress(int progress) {
		if(progress==0){
			adapter.resume();
		}else{
			adapter.pause();
		}
	}
	
	public void onSuccess() {
		
	}

	/**
	 * On failure, opens PersonalBlogs for the same user, passing the UserInfo under MODEL.
	 */
	public void onFailure() {
		Intent intent=new Intent(this,PersonalBlogs.class);
		intent.putExtra("MODEL",user);
		startActivity(intent);
	}
	
	public void onComplete() {
		
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Requires both RESULT_OK and request code 108; the returned Feed is written into the row
	    // saved in clickedPosition.
	    if(resultCode==Activity.RESULT_OK&&requestCode==108){
	    	Feed feed= (Feed) data.getSerializableExtra("BLOG_MODEL");
			adapter.updateItem(clickedPosition,feed);
	    }
    }

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibtWriteBlog:
				//写一条微语
				startActivity(new Intent(this, WriteBlog.class));
				break;
			case R.id.ibtBack:
				//返回
				finish();
				break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.page_trend_blogs);
 	    writeBlogButton 		= (ImageButton) findViewById(R.id.ibtWriteBlog);
		backButton 		    	= (ImageButton) findViewById(R.id.ibtBack);
		listView 				= (PullListView) findViewById(R.id.lvBlogs);
		//头部视图
    	View view 		= LayoutInflater.from(this).inflate(R.layout.view_trend_listview_head,null);
    	header 			= (ImageUserHeader) view.findViewById(R.id.iuHeader);
    	header.setClickListener(this);
    	header.applyActivity(this);
    	// The header is added before the footer and setAdapter, so it takes list positions ahead
    	// of the feeds.
    	listView.addHeaderView(view);
		writeBlogButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		listView.setPullListViewListener(this);
		adapter = new BlogListAdapter(this);
        adapter.setListener(new TrendBlogsRefreshListener(this));
        listView.addFooterView(adapter.createFooterView());
        listView.setAdapter(adapter);
        // Loading starts with the logged-in user's id, not with the user from the MODEL extra.
        adapter.refreshByUser(CszbApp.getCurrentUserId());
        listView.setOnItemClickListener(this);
        
		// user must be assigned before updateHeader, which reads its photo, sex and background
		// image.
		user			= (UserInfo) getIntent().getSerializableExtra("MODEL");
		loader			= new ImageLoader(this, new TrendBlogsCacheListener(this));
		updateHeader();
    }

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 减去列表头部占用的位置
		clickedPosition=position-2;
    	Feed feed = (Feed)adapter.getItem(clickedPosition);
		if(feed!=null){
			Intent intent=new Intent(this,BlogDetail.class);
			intent.putExtra("BLOG_MODEL",feed);
			startActivityForResult(intent,108);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Tells the adapter to stop voice playback whenever the activity is paused.
		adapter.stopVoice();
	}
	
}
