/*
 * Shows one user's posts (微语) in a pull-to-refresh list under a header with the user's avatar and
 * background image. The user comes from the MODEL extra. When it is the logged-in user, the header
 * also shows a write button; after a post is written through request 110, the list refreshes 2
 * seconds later. The adapter is refreshed on create, asked for more when the list calls onStart2,
 * paused and resumed by onProgress, and its playback is stopped in onPause. Tapping a post opens
 * its detail page.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedex.android.adapter.PersonalBlogAdapter;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.listener.ProgressListener;
import com.brinedex.android.listener.StateListener;
import com.brinedex.android.model.Feed;
import com.brinedex.android.model.UserInfo;
import com.brinedex.android.widget.ImageUserHeader;
import com.brinedex.android.widget.PullListView;
import com.brinedex.core.ui.LoginRequiredActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PersonalBlogs extends LoginRequiredActivity implements View.OnClickListener, AdapterView.OnItemClickListener, 
																	StateListener, ProgressListener{
	private ImageButton backButton;
	private TextView titleText;
	private UserInfo profile;
	PullListView listView;
	PersonalBlogAdapter blogAdapter;

	private ImageUserHeader userHeader;
	/**
	 * 写微语按钮，只有查看自己的微语时才可见
	 */
	private ImageButton writeTodayButton;
	/**
	 * 写微语按钮所在的布局，只有查看自己的微语时才可见
	 */
	private LinearLayout writeTodayLayout;

	private boolean isSelf;
	private ImageLoader imageLoader;

	Handler handler = new PersonalBlogsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_personal_blogs);

		// Every later step reads profile, so the MODEL extra must be present.
		profile = (UserInfo) getIntent().getSerializableExtra("MODEL");
		isSelf = CszbApp.isCurrentUser(profile.getUserId());

		listView = (PullListView) findViewById(R.id.lvBlogs);
		titleText = (TextView) findViewById(R.id.tvTitle);

		View viewBlogHead = LayoutInflater.from(this).inflate(R.layout.view_personal_blog_listview_head, null);

		userHeader = (ImageUserHeader) viewBlogHead.findViewById(R.id.iuHeader);
		writeTodayLayout = (LinearLayout) viewBlogHead.findViewById(R.id.llWriteToday);
		writeTodayButton = (ImageButton) viewBlogHead.findViewById(R.id.ibtWriteToday);
		backButton = (ImageButton) findViewById(R.id.ibtBack);

		if (!isSelf)
			writeTodayLayout.setVisibility(View.GONE);

		userHeader.applyActivity(this);
		userHeader.setClickListener(this);

		backButton.setOnClickListener(this);
		writeTodayButton.setOnClickListener(this);
		listView.setPullListViewListener(this);
		// The header is added before setAdapter, so the feed rows come after it.
		listView.addHeaderView(viewBlogHead);
		// 初始化adapter，并设置足部视图
		blogAdapter = new PersonalBlogAdapter(this);
		blogAdapter.setListener(new PersonalBlogsLoadListener(this));
		listView.addFooterView(blogAdapter.createFooterView());
		listView.setAdapter(blogAdapter);

		if(CszbApp.isCurrentUser(profile.getUserId()))
			titleText.setText("我的微语");
		else
			titleText.setText("TA的微语");

		blogAdapter.refresh(profile.getUserId());
		listView.setOnItemClickListener(this);
		// Created before refreshHeader, which reads images through it.
		imageLoader = new ImageLoader(this, new PersonalBlogsCacheListener(this));

		refreshHeader();
	}

	/**
	 * 刷新头部视图的头像和背景图片
	 */
	final void refreshHeader(){
		// Both images are requested with the second argument true; a missing background falls back
		// to the default drawable.
		userHeader.setUserIcon( imageLoader.getUserIcon(profile.getHeadPhoto(), true), profile.getSex());
		Bitmap bitmap = imageLoader.getBitmap(profile.getBgImg(), true);

		if(bitmap != null)
			userHeader.setBackgroundImage( bitmap);
		else 
			userHeader.setBackgroundImage(R.drawable.default_user_center_bg);
	}

	@Override
	public void onStart2() {
		// This activity is the PullListView listener; this callback asks the adapter to load more.
		blogAdapter.loadMore();
	}

	/**
	 * 写微语成功返回后，延时2秒执行刷新任务
	 */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data) {
		// 110 is the request code used when opening WriteBlog.
		if( resultCode == RESULT_OK && requestCode == 110){
			final Timer timer = new Timer();
			final TimerTask refreshTask = new PersonalBlogsRefreshTask(this);
			// The timer runs one task after 2000 ms; cancelling it afterwards ends the timer.
			timer.schedule( new TimerTask() {
				@Override
				public void run() {
					refreshTask.run();
					timer.cancel();
				}
			}, 2000);
		}
	}

	/**
	 * The StateListener callbacks are left empty here.
	 */
	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onProgress(int progress) {
		// Progress 0 resumes the adapter; any other value pauses it.
		if(progress == 0){
			blogAdapter.resume();

		} else {
			blogAdapter.pause();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ibtBack:			finish(); 
										break;
			case R.id.ibtWriteToday:	startActivityForResult( new Intent( this, WriteBlog.class), 110); 
										break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 因为头部视图的存在，position会比实际的位置相差2
		Feed blog = (Feed) blogAdapter.getItem(position - 2);

		if(blog != null){ // 打开微语详情页
			Intent intent = new Intent(this, BlogDetail.class);
			intent.putExtra("BLOG_MODEL", blog);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops any adapter playback when the page leaves the foreground.
		blogAdapter.stopPlayback();
	}
}
