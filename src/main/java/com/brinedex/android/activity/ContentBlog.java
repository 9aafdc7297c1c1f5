/*
 * Lists blog feeds for one target, either a tag or a topic, which is taken from the starting
 * intent and fixed when the page is created. initTarget picks the mode, sets the title and tells
 * the adapter what to load, and for topics it also fetches topic info when a session exists. The
 * page also handles writing a new post for the target, toggling a subscription, and opening a
 * feed's detail page for result so that an edited feed can replace the list item. resultType and
 * subscribing are shared with the request callbacks, and resultType is handed back to the caller
 * on back press when it is set.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.adapter.BlogListAdapter;
import com.brinedex.android.model.Feed;
import com.brinedex.android.request.BookTagRequest;
import com.brinedex.android.request.TopicRequest;
import com.brinedex.android.widget.PullListView;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.core.net.RequestExecutor;

public class ContentBlog extends LoginRequiredActivity implements OnClickListener, OnItemClickListener {

	private ImageButton backButton;
	private ImageButton writeButton;
	private TextView titleText;
	TextView countText;

	PullListView blogList;
	Button subscribeButton;
	LinearLayout subscribeLayout;

	BlogListAdapter blogAdapter;
	Animation slideAnimation;

	private String targetName;
	String targetKey;
	/**
	 * 0 means tag mode and 1 means topic mode; this decides the adapter refresh, the write-post
	 * extra and the subscribe request.
	 */
	private int mode = 0;
	private int clickedPosition;

	int page = 0;
	/**
	 * -1 means no result yet, so onBackPressed returns no data; any other value is both returned
	 * as "TYPE" and passed to the subscribe requests.
	 */
	int resultType = -1;
	/**
	 * Blocks overlapping subscribe requests while one is outstanding.
	 */
	boolean subscribing = false;
	private boolean shareMood;

	/**
	 * Needs titleText and blogAdapter to be set already, which is why onCreate calls it last.
	 */
	private void initTarget() {
		boolean pass = false;
		Intent intent = getIntent();
		if (intent.hasExtra("LABEL_NAME")) {
			targetName = intent.getStringExtra("LABEL_NAME");
			pass = targetName.length() > 0;
			mode = 0;
		} else if (intent.hasExtra("TOPIC_NAME")) {
			targetName = intent.getStringExtra("TOPIC_NAME");
			// 分享心情
			if(intent.hasExtra("ShareMood")){
				shareMood = true;
			}else{
				shareMood = false;
			}
			// An empty name fails the same way as a missing extra: a toast, then finish.
			pass = targetName.length() > 0;
			mode = 1;
		}

		if (!pass) {
			Toast.makeText(this, R.string.page_error, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			titleText.setText(targetName);

			switch (mode) {
			case 0:
				blogAdapter.refreshByTag(targetName);
				break;

			case 1:
				// Topic info is requested only with a valid session, but the feed list loads
				// either way.
				if (CszbApp.hasSession()) {
					loadTopicInfo(targetName);
				}
				blogAdapter.refreshByLocation(targetName);
				break;
			}
		}
	}

	private void loadTopicInfo(String name) {
		TopicRequest request = new TopicRequest();
		request.searchTopicByName(name);
		RequestExecutor.execute(request, new ContentBlogTopicCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 108) {
			// Request code 108 matches the detail launch in onItemClick, so the edited feed
			// replaces the item that was tapped.
			blogAdapter.updateItem(clickedPosition, (Feed) data.getSerializableExtra("BLOG_MODEL"));
		}
	}

	@Override
	public void onBackPressed() {
		if (resultType != -1) {
			Intent intent = new Intent();
			intent.putExtra("TYPE", resultType);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			break;

		case R.id.ibtWriteBlog:
			if (checkLogin()) {
				Intent intent = new Intent();
				// Share-mood topics open the voice writer and pass the target name as "TYPE"
				// instead of a tag or topic extra.
				if(shareMood){
					intent.setClass(this, WriteVoiceBlog.class);
					intent.putExtra("TYPE", targetName);
				}else{
					intent.setClass(this, WriteBlog.class);
					switch (mode) {
					case 0:
						intent.putExtra("LABEL_NAME", targetName);
						break;
					case 1:
						intent.putExtra("TOPIC_NAME", targetName);
						break;
					}
				}
				startActivity(intent);
			}
			break;

		case R.id.btSubscribe:
			if (!subscribing) {
				subscribing = true;

				if (mode == 0) {
					BookTagRequest request = new BookTagRequest();
					request.updateBookTag(resultType, targetKey);
					RequestExecutor.execute(request, new ContentBlogSubscribeCallback(this));
				} else if (mode == 1) {
					TopicRequest request = new TopicRequest();
					request.setCollect(resultType, targetKey, CszbApp.getCurrentUserId());
					RequestExecutor.execute(request, new ContentBlogUnsubscribeCallback(this));
				} else {
					// Any mode other than 0 or 1 sends nothing, so the guard is released right
					// away.
					subscribing = false;
				}
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_content_blogs);

		subscribeLayout = (LinearLayout) findViewById(R.id.llSubscribe);
		countText = (TextView) findViewById(R.id.tvInfoCount);
		subscribeButton = (Button) findViewById(R.id.btSubscribe);

		blogList = (PullListView) findViewById(R.id.plvBlogs);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		writeButton = (ImageButton) findViewById(R.id.ibtWriteBlog);
		titleText = (TextView) findViewById(R.id.tvTitle);

		// Moves from one full view height below its own position up to its resting place, over
		// 1000 ms.
		slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		slideAnimation.setDuration(1000);

		blogList.setPullListViewListener(new ContentBlogPlayerListener(this));

		blogAdapter = new BlogListAdapter(this);
		blogAdapter.setListener(new ContentBlogErrorListener(this));

		blogList.addFooterView(blogAdapter.createFooterView());
		blogList.setAdapter(blogAdapter);
		blogList.setOnItemClickListener(this);

		backButton.setOnClickListener(this);
		writeButton.setOnClickListener(this);
		subscribeButton.setOnClickListener(this);

		initTarget();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the pull list's header takes the first position
		clickedPosition = position - 1;
		Feed blog = (Feed) blogAdapter.getItem(clickedPosition);
		if (blog != null) {
			Intent intent = new Intent(this, BlogDetail.class);
			intent.putExtra("BLOG_MODEL", blog);
			startActivityForResult(intent, 108);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any voice playback in the feeds when the page leaves the foreground.
		blogAdapter.stopVoice();
	}

}
