/*
 * Lists topics matching a search keyword, sending TopicRequest searches whose replies go to one
 * FeedPageCallback built in the constructor. refreshWithKeyword stores the keyword, resets page to
 * 1 and marks position 1; refresh repeats the search for the current page with position 2. Both
 * share the loading flag, so a call made while a request is in flight is dropped.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.TopicItem;
import com.brinedex.android.request.TopicRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;

public class CollectTopicAdapter2 extends BaseListAdapter {
	private ResultHandler callback;
	private String keyword;
	/**
	 * Page number sent with each search; refreshWithKeyword resets it to 1 and nothing else in
	 * this class changes it.
	 */
	int page = 1;
	public CollectTopicAdapter2(Context context) {
		super(context, false);
		initCallback();
	}

	private void initCallback() {
		callback = new FeedPageCallback(this);
	}

	@Override
	public void loadMore() {
		// Restarts the search with the stored keyword, which stays null until refreshWithKeyword
		// has run once.
		refreshWithKeyword(keyword);
	}
	@Override
	public void refresh() {
		if (loading) {
			return; // 防止重复加载
		}
		pageView.showLoading("正在加载");
		position = 2;
		loading = true;
		TopicRequest request = new TopicRequest();
		request.searchTopicByKeyword(keyword, page);
		RequestExecutor.execute(request, callback);
	}
	public void refreshWithKeyword(String keyword) {
		if (loading) {
			return; // 防止重复加载
		}
		position = 1;
		loading = true;
		page = 1;
		pageView.showLoading("正在加载");
		this.keyword = keyword;
		TopicRequest request = new TopicRequest();
		request.searchTopicByKeyword(keyword, page);
		RequestExecutor.execute(request, callback);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_collect_topic, null);
			holder = new TextHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.tvTopicName);
			holder.subtitle = (TextView) convertView.findViewById(R.id.tvInfoCount);
			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}
		TopicItem item = (TopicItem) getItem(position);
		// Names are wrapped in # marks, e.g. a topic named Rain shows as #Rain#.
		holder.title.setText("#" + item.getName() + "#");
		holder.subtitle.setText("微语: " + item.getInfoCount());
		return convertView;
	}

}
