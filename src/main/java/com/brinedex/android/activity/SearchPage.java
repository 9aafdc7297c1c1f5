/*
 * Runs a three-tab search screen where tab 0 finds users, tab 1 blogs and tab 2 topics. Until a
 * search starts, searchList shows the stored keyword history for the current tab. A search comes
 * from the search button or a history tap. It saves the keyword under the tab number as a string
 * and leaves only that tab's result list visible. The searching flag is never cleared in this
 * class, so after the first search, tab switches rerun the same keyword instead of showing
 * history. Result taps open the detail page chosen by currentTab.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.account.SearchHistoryStore;
import com.brinedex.android.adapter.BlogListAdapter;
import com.brinedex.android.adapter.CollectTopicAdapter2;
import com.brinedex.android.adapter.NearbyUserAdapter2;
import com.brinedex.android.adapter.OnClearListener;
import com.brinedex.android.adapter.SearchHistoryAdapter;
import com.brinedex.android.model.Feed;
import com.brinedex.android.model.NearbyUser2;
import com.brinedex.android.model.TopicItem;
import com.brinedex.core.ui.LoginRequiredActivity;

import java.util.List;

/**
 * 搜索页面
 */
public class SearchPage extends LoginRequiredActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		OnClearListener {
	private ImageButton backButton;
	private EditText searchInput;
	private Button searchButton;
	private ListView userList;
	private ListView blogList;
	private ListView topicList;
	private ListView searchList;
	private TextView userTab;
	private TextView blogTab;
	private TextView topicTab;
	private NearbyUserAdapter2 userAdapter;
	private BlogListAdapter blogAdapter;
	private CollectTopicAdapter2 topicAdapter;
	private SearchHistoryAdapter searchAdapter;
	private String keyword;
	private SearchHistoryStore historyDb;
	/**
	 * Initial history rows handed to the adapter in onCreate; later updates assign
	 * searchAdapter.items directly instead of this list.
	 */
	private List historyList;
	/**
	 * Index of the selected tab, 0 user, 1 blog, 2 topic; it is both the history key and the
	 * selector for which result list and detail page apply.
	 */
	private int currentTab = 0;
	// 正在搜索的标志
	private boolean searching = false;

	// 显示查询到的信息
	private void showResults(int tab) {
		// Before any search, a tab shows its own history: choosing tab 1 loads the names stored
		// under "1". The footer is made visible first so updateEmptyState can hide it again when
		// that list is empty.
		if (searching) {
			searchTab(tab);
		} else {
			showListOnly(searchList);
			searchAdapter.getFooterView().setVisibility(View.VISIBLE);
			searchAdapter.items = historyDb.getSearchNames(String.valueOf(tab));
			searchAdapter.notifyDataSetChanged();
			updateEmptyState(tab);
		}
	}

	// 显示list
	private void showListOnly(ListView listView) {
		// Hides all four lists before showing the requested one, so exactly one list is visible
		// afterwards.
		userList.setVisibility(View.GONE);
		blogList.setVisibility(View.GONE);
		topicList.setVisibility(View.GONE);
		searchList.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	// tab设置成选中的背景颜色
	private void highlightTab(TextView tabText) {
		// Resets all three tabs to the unselected color before painting the given one, so only one
		// tab stays highlighted.
		userTab.setBackgroundColor(0xffedecea);
		blogTab.setBackgroundColor(0xffedecea);
		topicTab.setBackgroundColor(0xffedecea);
		tabText.setBackgroundColor(0xfff0fafa);
	}

	// 进行搜索
	private void searchTab(int tab) {
		// Saving happens before the switch, so the keyword is recorded under the tab even if the
		// tab value matched no case.
		searchAdapter.getFooterView().setVisibility(View.VISIBLE);
		historyDb.saveSearch(String.valueOf(tab), keyword);
		switch (tab) {
		case 0:
			showListOnly(userList);
			userAdapter.showSearching();
			userAdapter.search(keyword);
			break;
		case 1:
			showListOnly(blogList);
			blogAdapter.refreshByUserId(keyword);
			break;
		case 2:
			showListOnly(topicList);
			topicAdapter.refreshWithKeyword(keyword);
			break;
		}
		updateEmptyState(tab);
	}

	// 验证输入内容
	private boolean validateKeyword() {
		// The text is trimmed first, so a blank or whitespace-only entry fails with a toast; on
		// success the trimmed text stays in keyword for searchTab.
		keyword = searchInput.getText().toString().trim();
		if (keyword == null || keyword.length() < 1) {
			Toast.makeText(this, "请输入搜索词", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	// 没有搜索记录时隐藏底部视图
	private void updateEmptyState(int type) {
		// Looks up history for currentTab rather than its argument, so callers set currentTab
		// before calling; it only ever hides the footer, and showing it is left to callers.
		List items = historyDb.getSearchNames(String.valueOf(currentTab));
		if (items.size() < 1) {
			searchAdapter.getFooterView().setVisibility(View.GONE);
		}
	}

	@Override
	public void onClear() {
		// Deletes only the current tab's history, reloads the now empty list and lets
		// updateEmptyState hide the footer.
		historyDb.deleteSearchType(String.valueOf(currentTab));
		searchAdapter.items = historyDb.getSearchNames(String.valueOf(currentTab));
		searchAdapter.notifyDataSetChanged();
		updateEmptyState(currentTab);
	}

	@Override
	public void onClick(View clickedView) {
		switch (clickedView.getId()) {
		case R.id.ibtBack:
			this.onBackPressed();
			break;
		case R.id.ibtSearch:
			// A valid keyword puts the page into search mode and searches the selected tab.
			if (validateKeyword()) {
				searching = true;
				searchTab(currentTab);
			}
			break;
		case R.id.tvuser:
			// Each tab click highlights the tab, stores its index, then shows results or history
			// for it; currentTab is set before showResults because updateEmptyState reads it.
			highlightTab(userTab);
			currentTab = 0;
			showResults(currentTab);
			break;
		case R.id.tvblog:
			highlightTab(blogTab);
			currentTab = 1;
			showResults(currentTab);
			break;
		case R.id.tvtopic:
			highlightTab(topicTab);
			currentTab = 2;
			showResults(currentTab);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_search);
		// The history store has to exist before the history adapter and updateEmptyState use it
		// below.
		historyDb = new SearchHistoryStore(this);

		backButton = (ImageButton) findViewById(R.id.ibtBack);
		searchInput = (EditText) findViewById(R.id.etSearch);
		searchButton = (Button) findViewById(R.id.ibtSearch);
		userList = (ListView) findViewById(R.id.lvlistuser);
		blogList = (ListView) findViewById(R.id.lvlistblog);
		topicList = (ListView) findViewById(R.id.lvlisttopic);
		searchList = (ListView) findViewById(R.id.lvlistsearch);
		userTab = (TextView) findViewById(R.id.tvuser);
		blogTab = (TextView) findViewById(R.id.tvblog);
		topicTab = (TextView) findViewById(R.id.tvtopic);
		userList.setCacheColorHint(Color.TRANSPARENT);
		blogList.setCacheColorHint(Color.TRANSPARENT);
		topicList.setCacheColorHint(Color.TRANSPARENT);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		userTab.setOnClickListener(this);
		blogTab.setOnClickListener(this);
		topicTab.setOnClickListener(this);
		blogList.setOnItemClickListener(this);
		userList.setOnItemClickListener(this);
		topicList.setOnItemClickListener(this);
		searchList.setOnItemClickListener(this);
		// The user tab starts highlighted to match the initial currentTab of 0.
		highlightTab(userTab);
		userAdapter = new NearbyUserAdapter2(this);
		// Each footer is added before setAdapter, which older Android ListView versions require.
		userList.addFooterView(userAdapter.createFooterView());
		userList.setAdapter(userAdapter);
		blogAdapter = new BlogListAdapter(this);
		blogList.addFooterView(blogAdapter.createFooterView());
		blogList.setAdapter(blogAdapter);
		topicAdapter = new CollectTopicAdapter2(this);
		topicList.addFooterView(topicAdapter.createFooterView());
		topicList.setAdapter(topicAdapter);
		// The page opens on the history list for tab 0.
		showListOnly(searchList);
		historyList = historyDb.getSearchNames(String.valueOf(currentTab));
		searchAdapter = new SearchHistoryAdapter(this, historyList);
		searchAdapter.setClearListener(this);
		searchList.setCacheColorHint(Color.TRANSPARENT);
		searchList.addFooterView(searchAdapter.getFooterView());
		searchList.setAdapter(searchAdapter);
		updateEmptyState(currentTab);
	}

	@Override
	public void onItemClick(AdapterView parent, View convertView, int position,
			long id) {
		Intent intent;
		// No header views are added, so position indexes the adapter of the list on screen; in
		// search mode that list follows currentTab, and a detail page opens only when getItem
		// returns non-null.
		if (searching) {
			switch (currentTab) {
			case 0:
				NearbyUser2 model = (NearbyUser2) userAdapter.getItem(position);
				if (model != null) {
					intent = new Intent(this, PersonalCenter.class);
					intent.putExtra("USER_ID", model.getUserId());
					this.startActivity(intent);
				}
				break;
			case 1:
				Feed blogModel = (Feed) blogAdapter.getItem(position);
				if (blogModel != null) {
					intent = new Intent(this, BlogDetail.class);
					intent.putExtra("BLOG_MODEL", blogModel);
					this.startActivity(intent);
				}
				break;
			case 2:
				TopicItem topicModel = (TopicItem) topicAdapter.getItem(position);
				if (topicModel != null) {
					intent = new Intent(this, ContentBlog.class);
					intent.putExtra("TOPIC_NAME", topicModel.getName());
					this.startActivity(intent);
				}
				break;
			}
		} else {
			// Tapping a history row reuses its text as the keyword, enters search mode and
			// searches the current tab.
			searching = true;
			keyword = searchAdapter.getItem(position).toString();
			searchTab(currentTab);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The history database helper is closed whenever the page stops.
		historyDb.dbHelper.close();
	}

}
