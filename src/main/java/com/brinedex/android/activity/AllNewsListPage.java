/*
 * Shows a news list filled by SearchNewsAdapter and opens NewsListPage for a tapped entry, passing
 * its name, collect flag and id. The child screen is started with request code 100, and an OK
 * result for that code makes the adapter call loadMore. The static isCreated flag is set true once
 * onCreate finishes.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import com.brinedex.android.adapter.SearchNewsAdapter;
import com.brinedex.android.model.CollectItem;
import com.brinedex.core.ui.LoginRequiredActivity;

public class AllNewsListPage extends LoginRequiredActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	
	private ListView newsList;
	private ImageButton backButton;
	private String[] tabTitles = { "微语标签", "订阅资讯" };
	private SearchNewsAdapter newsAdapter;

	public static boolean isCreated = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result for code 100, the code used in onItemClick, triggers loadMore; any
		// other code or a cancel leaves the list as it is.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 100:
				newsAdapter.loadMore();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_all_news_list);

		newsList = (ListView) findViewById(R.id.lvnews);
		newsList.setOnItemClickListener(this);

		backButton = (ImageButton) findViewById(R.id.ibtBack);
		backButton.setOnClickListener(this);

		newsAdapter = new SearchNewsAdapter(AllNewsListPage.this);
		newsList.setCacheColorHint(0);

		// The footer is added before setAdapter, which older ListView versions require for a
		// footer to appear.
		newsList.addFooterView(newsAdapter.createFooterView());
		newsList.setAdapter(newsAdapter);

		// 初始化时加载列表
		newsAdapter.loadNews();

		this.isCreated = true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int itemIndex,
			long id) {

		Intent i = new Intent(AllNewsListPage.this, NewsListPage.class);
		CollectItem item = (CollectItem) newsAdapter.getItem(itemIndex);
		// A null item, with no entry behind the tapped position, opens nothing.
		if (item != null) {
			i.putExtra("classification", item.getName());
			i.putExtra("isCollect", item.getCollect());
			i.putExtra("CollectId", item.getId());
			startActivityForResult(i, 100);
		}
	}

}
