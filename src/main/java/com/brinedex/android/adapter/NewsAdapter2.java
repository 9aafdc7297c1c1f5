/*
 * Lists news items for a keyword, paging through ArtByClassRequest with NewsTask as the single
 * reply handler. refreshByKeyword and loadMore restart at page 1 with position 1 so the reply
 * replaces the list, and refresh requests the current pageIndex with position 2 so the reply is
 * appended. NewsTask advances pageIndex after each parsed page and clears loading.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.NewsItem;
import com.brinedex.android.request.ArtByClassRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;

public class NewsAdapter2 extends BaseListAdapter {

	/**
	 * Package-visible so NewsTask can advance it after each page.
	 */
	int pageIndex = 1;
	private String keyword;
	private ResultHandler task;
	private Context context2;

	public NewsAdapter2(Context context) {
		super(context, true);
		this.context2=context;
		initTask();
		
	}

	private void initTask() {
		task = new NewsTask(this);
	}

	@Override
	public void loadMore() {
		refreshByKeyword(keyword);
	}

	public void refreshByKeyword(String keyword) {
		// Stored before the loading check, so a keyword passed during a running request sends
		// nothing now but is used by later refresh calls.
		this.keyword = keyword;
		if (!loading) {
			position = 1;
			loading = true;
			pageIndex = 1;
			pageView.showLoading("正在刷新");
			RequestExecutor.execute(new ArtByClassRequest(keyword,pageIndex), task);
		}
	}

	/**
	 * load the current page and append it to the list
	 */
	@Override
	public void refresh() {
		if (!loading) {
			loading = true;
			pageView.showLoading("正在加载");
			position = 2;
			RequestExecutor.execute(new ArtByClassRequest(keyword,pageIndex), task);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The item is fetched before the holder; inflation uses the context kept in context2
		// rather than the inherited inflater.
		NewsItem item = (NewsItem) getItem(position);
		NewsViewHolder2 newsViewHolder;
		if (convertView == null) {
			newsViewHolder = new NewsViewHolder2(this);
			convertView = LayoutInflater.from(context2).inflate(
					R.layout.item_news, null);
			newsViewHolder.title = (TextView) convertView
					.findViewById(R.id.tvtitle);
			newsViewHolder.image = (ImageView) convertView
					.findViewById(R.id.ivimage);
			convertView.setTag(newsViewHolder);
		} else {
			newsViewHolder = (NewsViewHolder2) convertView.getTag();
		}
		newsViewHolder.title.setText(item.getTitle());
		newsViewHolder.image.setImageBitmap(cache.getImage(
				item.getImageUrl(), true));
		return convertView;

	}
}
