/*
 * Searches for users near a location, one page at a time, and lists them. loadNearby saves the
 * coordinates and filter, resets to page 1 and marks the reply to replace the list; refresh
 * requests the current page and marks it to append; loadMore repeats loadNearby with the saved
 * values. The position flag (1 replace, 2 append) and pageIndex are the state shared with
 * NearbyUserTask, which advances pageIndex after a full page and clears loading.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.NearbyUser3;
import com.brinedex.android.request.SearchUsersRequest;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;

/**
 * 搜索地理位置附近的用户
 */
public class NearbyUserAdapter extends BaseListAdapter {
	/*存储location*/
	private double latitude = -1;
	/**
	 * Both coordinates stay at -1 until loadNearby stores real ones, so a loadMore before that
	 * searches with -1, -1.
	 */
	private double longitude = -1;
	private int filterType;
	private ResultHandler task;
	/**
	 * Package-visible because NearbyUserTask increments it; it starts at 0 until loadNearby sets
	 * it to 1.
	 */
	int pageIndex ;

	public NearbyUserAdapter(Context context) {
		super(context, true);
		initTask();
	}

	private void initTask() {
		task = new NearbyUserTask(this);
	}

	/**
	 * 按上次的条件重新加载第一页
	 */
	public void loadMore() {
		loadNearby(latitude, longitude, filterType);
	}
	
	/**
	 * 重置列表，加载第一页数据
	 * @param latitude
	 * @param longitude
	 * @param filterType
	 */
	public void loadNearby(double latitude, double longitude, int filterType) {
		// Fields change only when no request is running; a call made during loading is dropped,
		// new coordinates included.
		if (!loading) {
			// 1: 替换列表内容
			position = 1;
			loading = true;
			
			// Starting over at page 1 means a later refresh moves to page 2 only if the first
			// reply held a multiple of 20 users.
			pageIndex = 1; 
			showSearchingHint();
			this.filterType = filterType;
			this.latitude = latitude;
			this.longitude = longitude;
			SearchUsersRequest au = new SearchUsersRequest();
			//设置搜索条件、页数、请求方式
			au.setLocation(latitude, longitude, pageIndex, filterType);	
			//加载取回的数据
			RequestExecutor.execute(au, task);
		}
	}
	
	/**
	 * 加载当前页码的数据并追加到列表
	 */
	@Override
	public void refresh() {
		if (!loading) {
			loading = true;
			pageView.showLoading("正在加载");
			// 2: 追加到列表末尾
			position = 2; 
			// Uses the saved conditions with the pageIndex NearbyUserTask left, e.g. page 2 after
			// a first reply of 20 users.
			SearchUsersRequest au = new SearchUsersRequest();
			au.setLocation(latitude, longitude, pageIndex, filterType);
			RequestExecutor.execute(au, task);
		}
	}
	
	/**
	 * 显示正在搜索的提示
	 */
	public void showSearchingHint(){
		pageView.showLoading("正在搜索");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyViewHolder viewHolder;
		// Only a new row is inflated; a recycled one brings its NearbyViewHolder in the tag.
		if (convertView == null) {
			//加载布局
			convertView = inflater.inflate(R.layout.item_searchnearby_users,
					null);
			viewHolder = new NearbyViewHolder(this);
			//加载布局中的Widget对象
			viewHolder.userName = (TextView) convertView
					.findViewById(R.id.tvUserName);
			viewHolder.distance = (TextView) convertView
					.findViewById(R.id.tvDistance);
			viewHolder.description = (TextView) convertView
					.findViewById(R.id.tvDescrip);
			viewHolder.userIcon = (UserIconView) convertView
					.findViewById(R.id.uivUserIcon);
			convertView.setTag(viewHolder);
		}else{
			//获取布局中Widget对象
			viewHolder = (NearbyViewHolder) convertView.getTag();
		}
		
		NearbyUser3 nearbyUser = (NearbyUser3) getItem(position);
		//显示昵称
		viewHolder.userName.setText(nearbyUser.getNickname());
		//显示距离
		viewHolder.distance.setText(nearbyUser.getDistance());
		//显示头像
		viewHolder.userIcon.setIcon(cache.getUserIcon(nearbyUser.getHeadPhoto(),
				true), nearbyUser.getSex());
		//显示介绍
		if(!nearbyUser.getSignature().equals("null") && !nearbyUser.getSignature().equals("")){
			// A signature equal to the text "null" or empty is hidden; visibility is set in both
			// cases because a recycled row keeps its previous state.
			viewHolder.description.setVisibility(View.VISIBLE);
			viewHolder.description.setText(nearbyUser.getSignature());
		}else{
			viewHolder.description.setVisibility(View.GONE);
		}
		return convertView;
	}
}
