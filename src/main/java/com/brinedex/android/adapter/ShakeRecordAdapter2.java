/*
 * Lists shake records fetched through ThrowListRequest in pages of pageSize, parsed by
 * ShakeRecordCallback. refreshWithKeyword stores the keyword and loads page 1 with position 1;
 * refresh requests the current page with position 2, and the callback replaces or appends to match
 * and advances page after a full one. Overlapping calls are dropped until the callback clears
 * loading. Each row shows the sender, icon, relative time and location.
 */
package com.brinedex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.android.model.MessageItem;
import com.brinedex.android.request.ThrowListRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.util.TimeFormat;

import java.util.List;

public class ShakeRecordAdapter2 extends BaseListAdapter {
	private ResultHandler loadCallback;
	private String keyword;
	/**
	 * Next page to request; refreshWithKeyword resets it to 1 and ShakeRecordCallback increments
	 * it when a reply holds at least pageSize items.
	 */
	int page;
	int pageSize = 20;
	Activity activity;
	/**
	 * Both getView and the callback overwrite this, so it only holds the most recently touched
	 * item.
	 */
	MessageItem currentItem;
	/**
	 * Items from the latest reply, filled by ShakeRecordCallback before it passes them to
	 * replaceItems or appendItems.
	 */
	List items2;
	public ShakeRecordAdapter2(Activity activity) {
		super(activity, true);
		this.activity = activity;
		initCallback();
	}

	private void executeRequest(ThrowListRequest request) {
		RequestExecutor.execute(request, loadCallback);
	}

	private void initCallback() {
		loadCallback = new ShakeRecordCallback(this);
	}

	@Override
	public void loadMore() {
		// Restarts from page 1 with the saved keyword rather than requesting the next page.
		refreshWithKeyword(keyword);
	}

	public void refreshWithKeyword(String keyword) {
		if (loading) {
			return;
		}
		pageView.showLoading("正在刷新");
		loading = true;
		position = 1;
		page = 1;
		this.keyword = keyword;
		ThrowListRequest rr = new ThrowListRequest(activity, pageSize);
		rr.setThrowDetail(keyword, 1, page);
		executeRequest(rr);
	}

	@Override
	public void refresh() {
		if (loading) {
			return; // 防止重复加载
		}
		pageView.showLoading("正在加载...");
		position = 2;
		loading = true;
		ThrowListRequest rr = new ThrowListRequest(activity, pageSize);
		rr.setThrowDetail(keyword, 1, page);
		RequestExecutor.execute(rr, loadCallback);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShakeRecordHolder holder = null;

		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_shake_record_detail, null);
			holder = new ShakeRecordHolder(this);
			holder.tvUserName = ((TextView) convertView
					.findViewById(R.id.tvUserName));
			holder.uivUserIcon = ((UserIconView) convertView
					.findViewById(R.id.uivUserIcon));
			holder.tvLocation = ((TextView) convertView
					.findViewById(R.id.tvLocation));
			holder.tvTime = ((TextView) convertView.findViewById(R.id.tvTime));
			holder.topLine = convertView.findViewById(R.id.view1);
			holder.bottomLine = convertView.findViewById(R.id.view2);
			convertView.setTag(holder);
		}

		else {
			holder = (ShakeRecordHolder) convertView.getTag();
		}

		currentItem = (MessageItem) getItem(position);

		// The first row hides the top line, the last row hides the bottom line, and a single row
		// hides both. Sizes come from getCount(), the whole list.
		if (position == 0 && position != (getCount() - 1)) {

			holder.topLine.setVisibility(View.INVISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);

		} else if (position == (getCount() - 1) && position != 0) {

			holder.topLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.INVISIBLE);

		} else if (position == 0 && (getCount() - 1) == 0) {

			holder.topLine.setVisibility(View.INVISIBLE);
			holder.bottomLine.setVisibility(View.INVISIBLE);

		} else {

			holder.topLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		}

		holder.tvUserName.setText(currentItem.getUserNickname());
		// getUserSex must hold digits, since parseInt throws NumberFormatException on any other
		// text.
		holder.uivUserIcon.setIcon(
				cache.getUserIcon(currentItem.getUserHeadPhoto(),
						true), Integer.parseInt(currentItem.getUserSex()));
		holder.tvTime.setText(TimeFormat.formatRelativeTime(currentItem.getMsgCreateTime()));

		// A missing location arrives as the text null and is shown as an unknown-place label.
		if (currentItem.getInfoLocation().equals("null")) {
			holder.tvLocation.setText("未知位置");
		} else {
			holder.tvLocation.setText(currentItem.getInfoLocation());
		}
		// A new listener each time ties the avatar to the user of the row's current item after
		// recycling.
		holder.uivUserIcon.setOnClickListener(new UserAvatarClickListener(this,
				currentItem.getUserId()));
		return convertView;

	}
}
