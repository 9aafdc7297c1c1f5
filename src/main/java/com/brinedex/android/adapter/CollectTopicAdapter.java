/*
 * Pages through the user's subscribed topics, each row showing the topic tag and its message
 * count. refresh and loadMore build a TopicRequest for the current page and hand it to the
 * callback created with the adapter. The inherited loading flag makes calls made while a request
 * is in flight do nothing.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.TopicTag;
import com.brinedex.android.request.TopicRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;

public class CollectTopicAdapter extends BaseListAdapter {

	private ResultHandler taskCallback = new TopicListCallback(this);
	/**
	 * Page to request. refresh restarts it at 1, and loadMore reuses whatever value it holds.
	 */
	int page;

	public CollectTopicAdapter(Context context) {
		super(context, false);
	}

	@Override
	public void refresh() {
		if (!loading) {
			pageView.showLoading("正在获取订阅的话题");
			page = 1;
			// position 1 marks a reload from the first page, and loadMore sets 2 for the next
			// page.
			position = 1;
			loading = true;
			TopicRequest request = new TopicRequest();
			request.getFavoriteTopics(page);
			RequestExecutor.execute(request, taskCallback);
		}
	}

	@Override
	public void loadMore() {
		if (!loading) {
			pageView.showLoading("正在加载");
			position = 2;
			loading = true;
			TopicRequest request = new TopicRequest();
			request.getFavoriteTopics(page);
			RequestExecutor.execute(request, taskCallback);
		}
	}

	public void showNoTopicHint() {
		// The hint appears only when the list has no rows.
		if (getCount() == 0) {
			pageView.showMessage("你还没有订阅话题", false);
		}
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_collect_topic, null);
			holder = new TopicHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTopicName);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tvInfoCount);
			convertView.setTag(holder);
		} else {
			holder = (TopicHolder) convertView.getTag();
		}

		TopicTag topic = (TopicTag) getItem(position);
		holder.titleView.setText(topic.getTag());
		holder.subtitleView.setText("微语: " + topic.getInfoCount());

		return convertView;
	}
}
