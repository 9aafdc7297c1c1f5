/*
 * Pages through the news items of one category, showing title, content, category tag, date and an
 * image marker. refresh issues an ArtSearchRequest with search options only, while loadMore uses
 * the paged form with pageIndex. Both send replies to NewsTaskCallback, which fills the rows and
 * advances the page. The inherited loading flag makes calls made during an in-flight request do
 * nothing.
 */
package com.brinedex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.NewsItem2;
import com.brinedex.android.request.ArtSearchRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.util.TimeFormat;

public class NewsAdapter extends BaseListAdapter {

	Activity activity;
	private ResultHandler taskCallback;

	int pageIndex;
	/**
	 * offset, type, order and imageWidth are fixed here and passed unchanged on every request.
	 */
	private int offset = 0; // 偏移量
	private int categoryId;
	private int type = 1;
	private int order = 1;
	private int imageWidth = 90;

	public NewsAdapter(Activity activity) {
		super(activity, true);
		this.activity = activity;
		createCallback();
	}

	private void executeTask(ArtSearchRequest request) {
		RequestExecutor.execute(request, taskCallback);
	}

	private void createCallback() {
		taskCallback = new NewsTaskCallback(this);
	}

	@Override
	public void refresh() {
		refresh(categoryId);
	}

	/**
	 * The category is saved before the loading check, so later no-argument refreshes and loadMore
	 * calls use it.
	 */
	public void refresh(int catgId) {
		this.categoryId = catgId;
		if (!loading) {
			pageView.showLoading("正在刷新");
			loading = true;
			position = 1;
			pageIndex = 1;
			// The first page is fetched without a page number, and pageIndex only reaches the
			// request in loadMore.
			ArtSearchRequest request = new ArtSearchRequest(activity);
			request.setSearchOptions(categoryId, offset, type, order,
					imageWidth);
			executeTask(request);
		}
	}

	@Override
	public void loadMore() {
		if (!loading) {
			pageView.showLoading("正在加载...");
			position = 2;
			loading = true;
			ArtSearchRequest request = new ArtSearchRequest(activity);
			request.setPagedSearchOptions(categoryId, pageIndex, offset, type,
					order, imageWidth);
			RequestExecutor.execute(request, taskCallback);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_city_news, null);
			holder = new NewsViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.tvNewsTitle);
			holder.content = (TextView) convertView.findViewById(R.id.tvNewsContent);
			holder.time = (TextView) convertView.findViewById(R.id.tvNewsTime);
			holder.category = (TextView) convertView.findViewById(R.id.tvNewsClass);
			holder.picture = (ImageView) convertView.findViewById(R.id.ivHasPic);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		NewsItem2 newsItem = (NewsItem2) getItem(position);
		holder.title.setText(newsItem.getTitle());
		holder.content.setText(newsItem.getContent());
		holder.category.setText("#" + newsItem.getClassification() + "#");
		// getDate is multiplied by 1000, so it is treated as seconds and handed to the formatter
		// as milliseconds.
		holder.time.setText(TimeFormat.dateOnly.format(newsItem.getDate() * 1000));
		// An images field of exactly "[]" hides the marker. INVISIBLE keeps the marker's space in
		// the layout.
		if (newsItem.getImgs().equals("[]")) {
			holder.picture.setVisibility(View.INVISIBLE);
		} else {
			holder.picture.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
