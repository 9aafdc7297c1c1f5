/*
 * Lists news categories the user can collect. loadNews runs NewsSearchRequest into
 * TopicLoadCallback, which fills topics and then sends NewsTagsRequest to NewsLoadCallback; that
 * callback builds the rows and replaces the list. The loading flag blocks a second load until a
 * callback clears it, and collect or uncollect replies call loadMore to rebuild rows.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.CollectItem;
import com.brinedex.android.request.NewsSearchRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchNewsAdapter extends BaseListAdapter {
	ResultHandler newsCallback;
	private ResultHandler topicCallback;
	/**
	 * Used to inflate rows and as the toast context for the collect and uncollect callbacks.
	 */
	Context context5;
	private int page = 1;
	/**
	 * Holds Suggestion objects added by TopicLoadCallback and read by NewsLoadCallback to set each
	 * item's count tag.
	 */
	List topics = new ArrayList();
	public SearchNewsAdapter(Context context) {
		super(context, true);
		this.context5 = context;
		initNewsCallback();
		initTopicCallback();
	}
	private void setTextIfNotNull(TextView textView, String text) {
		if (text != null) {
			textView.setText(text);
		}
	}
	private void initNewsCallback() {
		newsCallback = new NewsLoadCallback(this);
	}
	private void initTopicCallback() {
		topicCallback = new TopicLoadCallback(this);
	}

	@Override
	public void loadMore() {
		loadNews();
	}
	@Override
	public void refresh() {
		
	}
	public void loadNews() {
		if (loading) {
			return;
		}
		loading = true;
		page = 1;
		pageView.showLoading("正在加载资讯");
		NewsSearchRequest rr = new NewsSearchRequest();
		RequestExecutor.execute(rr,topicCallback);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsHolder holder = null;

		if (convertView == null) {
			holder = new NewsHolder(this);
			convertView = LayoutInflater.from(context5).inflate(
					R.layout.item_searchnews, null);
			holder.name = (TextView) convertView.findViewById(R.id.tvname);
			holder.count = (TextView) convertView.findViewById(R.id.tvnum);
			holder.picture = (ImageView) convertView.findViewById(R.id.ivpic);
			holder.collectButton = (ImageView) convertView
					.findViewById(R.id.btCollect);
			convertView.setTag(holder);
		}

		else {

			holder = (NewsHolder) convertView.getTag();

		}

		CollectItem collectItem = (CollectItem) getItem(position);

		setTextIfNotNull(holder.name, collectItem.getName());
		if (collectItem.getTag() == null) {
			// '0' + "条" is a char joined to a String, so it concatenates into text rather than
			// adding numbers.
			setTextIfNotNull(holder.count, '0' + "条");
		} else {
			setTextIfNotNull(holder.count, collectItem.getTag() + "条");
		}

		holder.picture.setImageBitmap(cache.getBitmap(
				collectItem.getPic(), true));
		holder.collectButton
				.setOnClickListener(new NewsCollectClickListener(this, collectItem));
		if (collectItem.getCollect() == 1) {
			holder.collectButton.setImageResource(R.drawable.ic_collect_pre);
		} else {
			holder.collectButton.setImageResource(R.drawable.ic_collect_nor);
		}
		return convertView;
	}

}
