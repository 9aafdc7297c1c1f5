/*
 * Opens PersonalCenter for the user id captured at bind time, passing it as the USER_ID extra and
 * starting the activity from the adapter's context.
 */
package com.brinedex.android.adapter;

import android.content.Intent;
import android.view.View;

import com.brinedex.android.activity.PersonalCenter;

class ProfileClickListener implements View.OnClickListener{
	private String userId;
	final FollowUserAdapter adapter;
	public ProfileClickListener(FollowUserAdapter adapter,String userId){
		this.adapter = adapter;
		this.userId = userId;
	}
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.getContext(),PersonalCenter.class);
		intent.putExtra("USER_ID", userId);
		adapter.getContext().startActivity(intent);
		
	}
}
