/*
 * Lists the fans or the followed users of one user id, fetched page by page through SnsRequest and
 * handled by FollowListCallback. The mode field picks the list, 100 for fans and 101 for follows,
 * and refresh and loadMore read it to build the matching request. The first-page loads set
 * position 1 and page 1, while refresh sends the current page with position 2. All three skip the
 * request while loading is true.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.android.model.FollowableUser;
import com.brinedex.android.listener.UserProfileClickListener;
import com.brinedex.android.request.SnsRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;

public class FollowListAdapter extends BaseListAdapter {
	int page, totalCount = 0, pageIndex, pageCount;
	int mode = 0;
	String listTypeName;
	private ResultHandler callback;
	private String userId;

	public FollowListAdapter(Context context, String userId) {
		super(context, true);
		this.userId = userId;
		initCallback();
	}

	private void initCallback() {
		callback = new FollowListCallback(this);
	}


	@Override
	public void loadMore() {
		// loadMore restarts the current list from its first page; while mode is still 0, nothing
		// is requested.
		switch (mode) {
		case 100:
			loadFans();
			break;
		case 101:
			loadFollows();
			break;
		default:
			break;
		}
	}

	@Override
	public void refresh() {
		if (loading)
			return;
		else {
			position = 2;
			loading = true;
			pageView.showLoading("正在加载");
			SnsRequest snsRequest = new SnsRequest();
			switch (mode) {
			case 100:
				snsRequest.getFans(page, userId);
				break;
			case 101:
				snsRequest.getAttention(page, userId);
				break;
			default:
				break;
			}
			RequestExecutor.execute(snsRequest, callback);
		}
	}

	public void loadFans() {
		// mode and listTypeName are set before the loading check, so even a call ignored during a
		// load changes which list later refresh and loadMore calls request.
		listTypeName = "粉丝";
		mode = 100;
		if (loading)
			return;
		else {
			position = 1;
			page = 1;
			loading = true;
			pageView.showLoading("正在获取" + listTypeName + "列表");
			SnsRequest snsRequest = new SnsRequest();
			snsRequest.getFans(page, userId);
			RequestExecutor.execute(snsRequest, callback);
		}
	}

	public void loadFollows() {
		listTypeName = "关注";
		mode = 101;
		if (loading)
			return;
		else {
			position = 1;
			page = 1;
			loading = true;
			pageView.showLoading("正在获取" + listTypeName + "列表");
			SnsRequest snsRequest = new SnsRequest();
			snsRequest.getAttention(page, userId);
			RequestExecutor.execute(snsRequest, callback);
		}
	}

	public int getTotalCount() {
		return totalCount;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		UserViewHolder holder;
		View rowView = view;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_relation_user, null);
			holder = new UserViewHolder(this);
			holder.nameView = (TextView) rowView.findViewById(R.id.tvUserName);
			holder.descView = (TextView) rowView.findViewById(R.id.tvFocus);
			holder.iconView = (UserIconView) rowView.findViewById(R.id.uivUserIcon);
			rowView.setTag(holder);
		} else {
			holder = (UserViewHolder) rowView.getTag();
		}

		FollowableUser user = (FollowableUser) getItem(position);
		holder.nameView.setText(user.getNickname());
		// Each bind attaches new listeners carrying this row's user id and position, because a
		// recycled row still holds the listeners of its previous user.
		holder.iconView.setOnClickListener(new UserProfileClickListener(getContext(), user.getUserId()));
		holder.iconView.setIcon(cache.getUserIcon(user.getHeadPhoto(),true), user.getUserSex());
		// A getIsIdol of 0 shows the follow label; any other value shows the unfollow label.
		if (user.getIsIdol() == 0) {
			holder.descView.setText("关注");
		} else {
			holder.descView.setText("取消关注");
		}
		holder.descView.setOnClickListener(new FollowClickListener2(this, position));
		return rowView;
	}

}
