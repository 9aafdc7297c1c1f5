/*
 * Pages through the user's subscribed news categories, showing each with a cover image, its name
 * and its news count. refresh and loadMore send a CollectListRequest for the current page to the
 * shared callback, which parses the reply, replaces or appends rows and advances the page. The
 * inherited loading flag stays set until the callback clears it, so calls made while a request is
 * in flight do nothing.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.FavoriteItem;
import com.brinedex.android.request.CollectListRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;

public class CollectBlogLabelAdapter extends BaseListAdapter {

	private ResultHandler taskCallback = new CollectBlogLabelTaskCallback(this);
	/**
	 * Next page to request. refresh resets it to 1, and the callback increments it after each
	 * reply with code 0.
	 */
	int page;

	public CollectBlogLabelAdapter(Context context) {
		super(context, true);
	}

	@Override
	public void refresh() {
		if (!loading) {
			pageView.showLoading("正在获取订阅的新闻");
			page = 1;
			// position 1 tells the callback to replace the rows, and loadMore sets 2 to append.
			position = 1;
			loading = true;
			RequestExecutor.execute(new CollectListRequest(page), taskCallback);
		}
	}

	@Override
	public void loadMore() {
		if (!loading) {
			pageView.showLoading("正在加载....");
			position = 2;
			loading = true;
			// page is not changed here, because it already points past the last page loaded.
			RequestExecutor.execute(new CollectListRequest(page), taskCallback);
		}
	}

	public void showNoSubscriptionHint() {
		if (getCount() == 0) {
			pageView.showMessage("你还没有订阅新闻", false);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectBlogLabelViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_collect_blog_label,
					null);
			holder = new CollectBlogLabelViewHolder(this);
			holder.cover = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.labelName = (TextView) convertView
					.findViewById(R.id.tvLabelName);
			holder.infoCount = (TextView) convertView
					.findViewById(R.id.tvInfoCount);
			convertView.setTag(holder);
		} else {
			holder = (CollectBlogLabelViewHolder) convertView.getTag();
		}

		FavoriteItem labelInfo = (FavoriteItem) getItem(position);
		// The null check leaves the recycled row's old contents in place when no item is returned.
		if (labelInfo != null) {
			holder.cover.setImageBitmap(cache.getImage(labelInfo.getPic(), true));
			holder.labelName.setText(labelInfo.getCategoryName());
			holder.infoCount.setText(labelInfo.getNewsCount() + "条");
		}

		return convertView;
	}

}
