/*
 * Lists nearby users found by label and distance, page by page, using the base list adapter's
 * loading flag, position mode and page view. search starts over at page 1 with position 1. refresh
 * asks for the current page with position 2, so the shared NearbySearchCallback appends. The
 * callback advances page after a full page.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.NearbyUser2;
import com.brinedex.android.request.SearchUsersRequest;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;

public class NearbyUserList extends BaseListAdapter {
	private ResultHandler callback;
	private int distance;
	private String keyword;
	/**
	 * Next page to request; search resets it and the callback increments it.
	 */
	int page;

	public NearbyUserList(Context context) {
		super(context, true);
		initCallback();
	}

	private void initCallback() {
		callback = new NearbySearchCallback(this);
	}

	@Override
	public void loadMore() {
		// Reruns search with the saved keyword and distance, which starts again at page 1.
		search(keyword, distance);
	}

	public void search(String keyword, int distance) {
		if (loading) {
			return;
		}
		// Position 1 tells the callback to replace the list and report the result.
		position = 1;
		loading = true;
		page = 1;
		showSearching();
		this.distance = distance;
		this.keyword = keyword;
		SearchUsersRequest req = new SearchUsersRequest();
		req.setLabel(keyword, page, distance);
		RequestExecutor.execute(req, callback);
	}

	@Override
	public void refresh() {
		if (loading) {
			return;
		}
		loading = true;
		pageView.showLoading("正在加载");
		// Position 2 makes the callback append to the existing rows.
		position = 2;
		SearchUsersRequest req = new SearchUsersRequest();
		req.setLabel(keyword, page, distance);
		RequestExecutor.execute(req, callback);
	}

	public void showSearching() {
		pageView.showLoading("正在搜索");
	}

	public View getView(int position, View v, ViewGroup parent) {
		NearbyUserHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.item_searchnearby_users, null);
			holder = new NearbyUserHolder(this);
			holder.nameView = (TextView) v.findViewById(R.id.tvUserName);
			holder.descView = (TextView) v.findViewById(R.id.tvDescrip);
			holder.iconView = (UserIconView) v.findViewById(R.id.uivUserIcon);
			v.setTag(holder);
		} else {
			holder = (NearbyUserHolder) v.getTag();
		}
		NearbyUser2 u = (NearbyUser2) getItem(position);
		holder.nameView.setText(u.getNickname());
		holder.iconView.setIcon(cache.getUserIcon(u.getIcon(), Boolean.valueOf(true)),
				u.getSex());
		// Descriptions that are empty or the text "null" hide the field; recycled rows show it
		// again.
		if (u.getDescription().equals("null") || u.getDescription().equals("")) {
			holder.descView.setVisibility(View.GONE);
		} else {
			holder.descView.setVisibility(View.VISIBLE);
			holder.descView.setText(u.getDescription());
		}
		return v;
	}
}
