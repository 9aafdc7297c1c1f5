/*
 * Click handler for a follow button. It sends an AttentionRequest with the row's follow state and
 * user id, then hands the reply to FollowResultTask, which reads this listener's adapter, isFriend
 * and position.
 */
package com.brinedex.android.adapter;

import android.view.View;

import com.brinedex.android.request.AttentionRequest;
import com.brinedex.core.net.RequestExecutor;

class FollowClickListener implements View.OnClickListener {
	
	final FollowUserAdapter adapter;
	
	public FollowClickListener(FollowUserAdapter adapter, String triggerUser,int isFriend, int position) {
		this.adapter = adapter;
		this.triggerUser = triggerUser;
		this.isFriend = isFriend;
		this.position = position;
	}

	private String triggerUser;	// The user being followed or canceled from followed
	/**
	 * The profile's getIsIdols value at bind time; FollowResultTask picks its toast by whether it
	 * is 0.
	 */
	int isFriend;				
	int position;

	@Override
	public void onClick(View arg0) {
		// A new FollowResultTask per click ties the reply to this listener's row position.
		RequestExecutor
				.execute(new AttentionRequest(isFriend,triggerUser),
						new FollowResultTask(this));
	}
}
