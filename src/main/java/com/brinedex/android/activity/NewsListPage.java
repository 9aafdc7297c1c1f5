/*
 * Lists news for a classification passed in the intent and lets the user toggle a collect state
 * for that topic. onCreate reads the classification and the optional isCollect and CollectId
 * extras, then sets up the list and asks the adapter to load by keyword. Clicking the collect
 * button sends an add or a delete request depending on collectType and marks collectChanged.
 * Leaving the page after such a click returns collectType to the caller as a result. Tapping a
 * list item opens its detail page.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedex.android.adapter.NewsAdapter2;
import com.brinedex.android.model.NewsItem;
import com.brinedex.android.request.AddCollectRequest;
import com.brinedex.android.request.DeleteCollectRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;

public class NewsListPage extends LoginRequiredActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private ListView listView;
	private NewsAdapter2 newsAdapter;
	private TextView titleText;
	private ImageButton backButton;
	private String classification;
	ImageView collectButton;
	/**
	 * Package-visible; within this class only onCreate assigns it, from the isCollect extra.
	 */
	int collectType;//是否收藏了当前专题
	private String collectId;//收藏id
	private int collectChanged = 0;//收藏状态是否有改变
	
	@Override
	public void onBackPressed() {
		// If the state is unchanged, the page finishes without a result; after any collect click
		// the caller gets RESULT_OK with TYPE set to collectType.
		if (collectChanged == 0) {
			finish();
		} else {

			Intent data = new Intent();
			data.putExtra("TYPE", collectType);
			setResult(RESULT_OK, data);
			finish();
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ibtBack: { onBackPressed(); break; }
			case R.id.ibtCollect:{	//是否收藏了当前专题   0.没有收藏  1.收藏
									//使用异步网络请求添加或删除收藏
									collectChanged = 1;
									if (collectType == 1) { 
										RequestExecutor.execute(new DeleteCollectRequest(collectId), new CancelCollectCallback(this));
									} else {
										RequestExecutor.execute(new AddCollectRequest(collectId), new SubscribeCallback(this));
									}
									break; }
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_news_bylables_list);
		
		collectButton = (ImageView) findViewById(R.id.ibtCollect);
		Intent intent = getIntent();
		classification = getIntent().getStringExtra("classification");
		
	
		// Without the isCollect extra the collect button is hidden, so collectType stays 0 and
		// collectId stays null.
		if (intent.hasExtra("isCollect")) {
			collectType = getIntent().getExtras().getInt("isCollect");
			collectId = getIntent().getStringExtra("CollectId");
			
			//获取图片资源，并显示
			if (collectType == 1) {
				// State 1 (collected) shows ic_notcollect_press, and state 0 shows
				// ic_collect_press.
				collectButton.setImageResource(R.drawable.ic_notcollect_press);
			} else {
				collectButton.setImageResource(R.drawable.ic_collect_press);
			}
		
		} else {
			collectButton.setVisibility(View.INVISIBLE);
		}
		
		listView = (ListView) findViewById(R.id.lvlist);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		titleText = (TextView) findViewById(R.id.tvNewsClass);
		titleText.setText(classification);
		
		backButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		
		newsAdapter = new NewsAdapter2(this);
		// The footer comes from the adapter and is added before setAdapter.
		listView.addFooterView( newsAdapter.createFooterView() );
		listView.setAdapter(newsAdapter);
		newsAdapter.refreshByKeyword(classification);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewsItem newsItem = (NewsItem) newsAdapter.getItem(position);

		// A null item opens no page.
		if(newsItem != null){
			Intent intent = new Intent(this, DetailCityNews.class);
			Bundle bundle = new Bundle();
			bundle.putInt("ID", newsItem.getId());
			bundle.putString("title", newsItem.getTitle());
			// The detail page receives the news id, its title and the marker CITY_NEWS set to "1".
			bundle.putString("CITY_NEWS", "1");
			
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
