/*
 * Pages through one user's visitors. loadVisitors starts at page 1 with position 1, so the
 * callback replaces the list, and refresh asks for the current page with position 2, so the
 * callback appends. VisitorTaskCallback raises page and sets totalCount from each reply. The
 * loading flag is set here and cleared by the callback, so a second request cannot start while one
 * is running.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.VisitorRecord;
import com.brinedex.android.request.SnsRequest;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.util.TimeFormat;

public class VisitorListAdapter extends BaseListAdapter {
	
	private ResultHandler callback;
	private String userId;
	/**
	 * Page to request next; loadVisitors resets it to 1 and the callback raises it after a full
	 * page.
	 */
	int page;
	/**
	 * Total visitors given by allcount in the last successful reply.
	 */
	int totalCount = 0;

	public VisitorListAdapter(Context context) {
		super(context, true);
		callback = new VisitorTaskCallback(this);	
	}

	// 获取总共访客数
	public int getTotalCount() {
		return totalCount;
	}

	// 从第一页重新加载访客列表
	@Override
	public void loadMore() {
		// The stored userId is reused, so this starts over at page 1 and replaces what is shown.
		loadVisitors(userId);
	}

	// 所有数据初次加载
	public void loadVisitors(String userId) {
		if (!loading) {
			loading = true;
			page = 1;
			this.userId = userId;
			position = 1;
			pageView.showLoading("正在获取访客信息...");
			SnsRequest request = new SnsRequest();
			request.searchVisitors(this.userId, page);
			RequestExecutor.execute(request, callback);
		}
	}

	@Override
	public void refresh() {
		if (!loading) {
			loading = true;
			position = 2;
			pageView.showLoading("正在加载更多访客信息...");
			SnsRequest request = new SnsRequest();
			// page is not changed here; after a full page the callback has already raised it.
			request.searchVisitors(this.userId, page);
			RequestExecutor.execute(request, callback);
		}
	}

	// 界面UIView数据初始化
	public View getView(int i, View view, ViewGroup parent) {
		VisitorViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_visitor, null);
			holder = new VisitorViewHolder();
			holder.avatar = (UserIconView) view.findViewById(R.id.uiv);
			holder.nickName = (TextView) view.findViewById(R.id.tvNickName);
			holder.visitTime = (TextView) view.findViewById(R.id.tvVisitorTime);
			view.setTag(holder);
		} else {
			holder = (VisitorViewHolder) view.getTag();
		}

		VisitorRecord item = (VisitorRecord) getItem(i);
		holder.avatar.setIcon(cache.getUserIcon(item.getHeadPhoto(),
				Boolean.valueOf(true)), item.getSex());
		holder.nickName.setText(item.getNickname());
		// The visit time is shown relative to now through TimeFormat.
		holder.visitTime.setText(TimeFormat.formatRelativeDate(item
				.getVisitTime()));
		return view;
	}

}
