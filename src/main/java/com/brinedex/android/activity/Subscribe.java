/*
 * Shows subscriptions in three tabs: labels, topics and blogs. Each tab is a ListView with its own
 * adapter and footer view, only one list is visible at a time, and currentTab records which one.
 * The label list loads in onCreate, while the topic and blog lists load the first time their tab
 * is opened with an empty adapter. Tapping an item stores its position and starts a detail page
 * for result with request code 108. onActivityResult then uses currentTab and that stored position
 * to remove the row when the returned data says so.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedex.android.R;
import com.brinedex.android.adapter.BlogListAdapter;
import com.brinedex.android.adapter.CollectBlogLabelAdapter;
import com.brinedex.android.adapter.CollectTopicAdapter;
import com.brinedex.android.model.Feed;
import com.brinedex.android.model.FavoriteItem;
import com.brinedex.android.model.TopicTag;
import com.brinedex.core.ui.LoginRequiredActivity;

/**
 * 订阅
 */
public class Subscribe extends LoginRequiredActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Position of the last tapped row, kept so onActivityResult can remove that row after the
	 * detail page returns.
	 */
	private int position;
	private ImageButton backButton;
	private LinearLayout tabBar;
	private TextView labelTab;
	private TextView topicTab;
	private TextView blogTab;
	private ListView labelList;
	private ListView topicList;
	private ListView blogList;
	private CollectTopicAdapter topicAdapter;
	private BlogListAdapter blogAdapter;
	private CollectBlogLabelAdapter labelAdapter;
	/**
	 * 0 is the label tab, 1 the topic tab and 2 the blog tab. It starts at 0 to match the label
	 * list that onCreate loads and shows.
	 */
	private int currentTab=0; // 当前tab的ID

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, and the request code isn't checked, so currentTab and the
		// stored position alone decide which adapter and row change.
		if(resultCode==Activity.RESULT_OK){
			switch(currentTab){
				case 0:
					// Any TYPE other than 1 removes the row at the stored position and then calls
					// the hint method. A missing extra defaults to 1, so the row stays; for
					// example, TYPE 0 removes it.
					if(data.getIntExtra("TYPE",1)!=1){
						labelAdapter.removeItem(position);
						labelAdapter.showNoSubscriptionHint();
					}
					break;
				case 1:
					if(data.getIntExtra("TYPE",1)!=1){
						topicAdapter.removeItem(position);
						topicAdapter.showNoTopicHint();
					}
					break;
				case 2:
					Feed model=(Feed) data.getSerializableExtra("BLOG_MODEL");
					// A collect value of 0 on the returned Feed removes the row and sets the empty
					// message; any other value keeps it.
					if(model.getCollect()==0){
						blogAdapter.removeItem(position);
						blogAdapter.showEmptyMessage("你还没有收藏微语");
					}
					break;
				default:
					break;
			}
		}
	}
	
	
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tvLabel:
				// Clicking the tab that is already active does nothing. Switching tabs loads the
				// target adapter only when it holds no items, so data fetched earlier is reused.
				if (currentTab != 0) {
					if(labelAdapter.getCount()==0){
						labelAdapter.loadMore();
					}
					currentTab = 0;
					// Each tab sets its own background drawable on the bar and hides the other two
					// lists, so exactly one list is visible.
					tabBar.setBackgroundResource(R.drawable.bg_subscribe01);
					blogList.setVisibility(View.GONE);
					topicList.setVisibility(View.GONE);
					labelList.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.tvTopic:
				if (currentTab != 1) {
					if(topicAdapter.getCount()==0){
						topicAdapter.loadMore();
					}
					currentTab = 1;
					tabBar.setBackgroundResource(R.drawable.bg_subscribe02);
					blogList.setVisibility(View.GONE);
					labelList.setVisibility(View.GONE);
					topicList.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.tvBlog:
				if (currentTab != 2) {
					if(blogAdapter.getCount()==0){
						// The blog tab uses refreshSelf rather than loadMore for its first fetch.
						blogAdapter.refreshSelf();
					}
					currentTab = 2;
					tabBar.setBackgroundResource(R.drawable.bg_subscribe03);
					topicList.setVisibility(View.GONE);
					labelList.setVisibility(View.GONE);
					blogList.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.ibtBack:
				finish();
				break;
		}
	}
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.page_subscribe);
    	backButton 			= (ImageButton) findViewById(R.id.ibtBack);
    	tabBar 				= (LinearLayout) findViewById(R.id.llBt);
		labelTab 			= (TextView) findViewById(R.id.tvLabel);
		topicTab 			= (TextView) findViewById(R.id.tvTopic);
		blogTab 			= (TextView) findViewById(R.id.tvBlog);
		blogList 			= (ListView) findViewById(R.id.lvBlog);
		labelList			= (ListView) findViewById(R.id.lvBlogLabel);
		topicList 			= (ListView) findViewById(R.id.lvTopic);
		backButton.setOnClickListener(this);
		labelTab.setOnClickListener(this);
		topicTab.setOnClickListener(this);
		blogTab.setOnClickListener(this);
		blogList.setOnItemClickListener(this);
		labelList.setOnItemClickListener(this);
		topicList.setOnItemClickListener(this);
		topicAdapter = new CollectTopicAdapter(this);
		// Each footer is added before setAdapter, which older ListView versions require.
		topicList.addFooterView(topicAdapter.createFooterView());
		topicList.setAdapter(topicAdapter);
		
		blogAdapter = new BlogListAdapter(this);
		blogList.addFooterView(blogAdapter.createFooterView());
		blogList.setAdapter(blogAdapter);
		
		labelAdapter = new CollectBlogLabelAdapter(this);
		labelList.addFooterView(labelAdapter.createFooterView());
		labelList.setAdapter(labelAdapter);
		// Only the label adapter loads at start, matching currentTab 0.
		labelAdapter.loadMore();
    }

	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Saved before dispatch so onActivityResult knows which row the result refers to.
		this.position=position;
		// Dispatches on the id of the ListView that was tapped; each case ends in
		// startActivityForResult with code 108.
		switch (parent.getId()) {
			case R.id.lvTopic:
				TopicTag tag = (TopicTag)topicAdapter.getItem(position);
				if(tag!=null){
					Intent intent = new Intent(this, ContentBlog.class);
					intent.putExtra("TOPIC_NAME", tag.getTag());
					startActivityForResult(intent, 108);
				}
				break;
			case R.id.lvBlogLabel:
				FavoriteItem favorite = (FavoriteItem) labelAdapter.getItem(position);
				if(favorite!=null){
					Intent intent = new Intent(this, NewsListPage.class);
					// CollectId, isCollect=1 and classification pass the favorite's category id
					// and name to NewsListPage.
					intent.putExtra("CollectId", favorite.getCategoryId());
					intent.putExtra("isCollect", 1);
					intent.putExtra("classification", favorite.getCategoryName());
					startActivityForResult(intent, 108);
				}
				break;
			case R.id.lvBlog:
				Feed feed = (Feed)blogAdapter.getItem(this.position);
				if(feed!=null){
					Intent intent=new Intent(this,BlogDetail.class);
					intent.putExtra("BLOG_MODEL",feed);
					startActivityForResult(intent,108);
				}
				break;
		}
	}
}
