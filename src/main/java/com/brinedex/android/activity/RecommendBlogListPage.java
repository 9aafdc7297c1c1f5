/*
 * Shows recommended feed posts from FeedAdapter in a pull-to-refresh list. Loading is driven by
 * RecommendBlogListListener and RecommendBlogListLoadListener. Tapping a post opens BlogDetail
 * with request code 108, and the Feed it returns replaces the tapped row. clickedPosition links
 * the click to that later result. The back button returns to the caller, and the write button
 * opens WriteBlog.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedex.android.adapter.FeedAdapter;
import com.brinedex.android.model.Feed;
import com.brinedex.android.widget.PullListView;
import com.brinedex.core.ui.LoginRequiredActivity;

public class RecommendBlogListPage extends LoginRequiredActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private int pageIndex = 0;
	private int pageSize = 0;
	/**
	 * -1 means no filter. onBackPressed sends a result only when this holds another value.
	 */
	private int typeFilter = -1;
	private boolean loading = false;

	PullListView blogList;

	private ImageButton backButton;
	private ImageButton writeBlogButton;
	private Button subscribeButton;
	private LinearLayout subscribeLayout;
	private TextView titleView;
	private TextView countView;

	FeedAdapter blogAdapter;
	private Animation slideAnimation;
	private int clickedPosition;

	private void reload() {
		// Also runs as the first load from onCreate, and it resets the title each time.
		blogAdapter.refreshLatest();
		titleView.setText("推荐微语");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 108) {
			// Whenever BlogDetail returns OK for 108, data must carry a Feed under "BLOG_MODEL".
			Feed blog = (Feed) data.getSerializableExtra("BLOG_MODEL");
			blogAdapter.updateItem(clickedPosition, blog);
		}
	}

	@Override
	public void onBackPressed() {
		// When no result is set here, the caller receives the default canceled result.
		if (typeFilter != -1) {
			Intent intent = new Intent();
			intent.putExtra("TYPE", typeFilter);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			break;
		case R.id.ibtWriteBlog:
			// 点击发微语按钮
			startActivity(new Intent(this, WriteBlog.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_content_blogs);

		subscribeLayout = (LinearLayout) findViewById(R.id.llSubscribe);
		countView = (TextView) findViewById(R.id.tvInfoCount);
		subscribeButton = (Button) findViewById(R.id.btSubscribe);
		blogList = (PullListView) findViewById(R.id.plvBlogs);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		writeBlogButton = (ImageButton) findViewById(R.id.ibtWriteBlog);
		titleView = (TextView) findViewById(R.id.tvTitle);

		// Moves the view vertically from one of its own heights below into its place, over 1000
		// ms.
		slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		slideAnimation.setDuration(1000);

		blogList.setPullListViewListener(new RecommendBlogListListener(this));
		blogAdapter = new FeedAdapter(this);
		blogAdapter.setListener(new RecommendBlogListLoadListener(this));
		blogList.addFooterView(blogAdapter.createFooterView());

		blogList.setAdapter(blogAdapter);
		blogList.setOnItemClickListener(this);

		backButton.setOnClickListener(this);
		writeBlogButton.setOnClickListener(this);
		subscribeButton.setOnClickListener(this);

		reload();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions are shifted by one to get adapter indexes, so row 3 is item 2. The stored
		// index is reused in onActivityResult to update that item.
		clickedPosition = position - 1;
		Feed blog = (Feed) blogAdapter.getItem(clickedPosition);
		Intent intent = new Intent(this, BlogDetail.class);
		intent.putExtra("BLOG_MODEL", blog);
		startActivityForResult(intent, 108);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the adapter each time the screen leaves the foreground.
		blogAdapter.pause();
	}
}
