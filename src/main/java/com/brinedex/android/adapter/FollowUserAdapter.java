/*
 * Shows a list of user profiles, each with a follow button whose label and click request depend on
 * the profile's followed flag. Each bind attaches a FollowClickListener carrying the user id,
 * current flag and row position, and a ProfileClickListener on the avatar. loadMore and refresh
 * have empty bodies, so nothing in this class loads items.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.UserProfile;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.ui.BaseListAdapter;

public class FollowUserAdapter extends BaseListAdapter {
	
	/**
	 * Kept as a field but reassigned on every getView call, so it only refers to the row being
	 * bound.
	 */
	private FollowViewHolder viewHolder;

	public FollowUserAdapter(Context context){
		super(context,true);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_moyimo, null);
			viewHolder = new FollowViewHolder(this);
			viewHolder.userName = (TextView) convertView
					.findViewById(R.id.tvUserName);
			viewHolder.focusButton = (Button) convertView
					.findViewById(R.id.btFocus);
			viewHolder.userIcon = (UserIconView) convertView
					.findViewById(R.id.uivUserIcon);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (FollowViewHolder) convertView.getTag();
		}
		UserProfile profile = (UserProfile) getItem(position);
		viewHolder.userName.setText(profile.getNickname());
		viewHolder.userIcon.setIcon(cache.getUserIcon(profile.getHeadPhoto(),
				true), profile.getSex());
		
		//根据好友关系动态设置按钮显示
		if (profile.getIsIdols() == 1) {
			viewHolder.focusButton.setText("取消关注");
		}else{
			viewHolder.focusButton.setText("关注");
		}
		// The position is captured so FollowResultTask can find and toggle this same profile after
		// the reply.
		viewHolder.focusButton.setOnClickListener(new FollowClickListener(
				this,profile.getUserId(),profile.getIsIdols(), position));
		viewHolder.userIcon.setOnClickListener(new ProfileClickListener(this,profile.getUserId()));
		return convertView;
	}
	@Override
	public void loadMore() {
		
	}
	@Override
	public void refresh() {
		
	}

}
