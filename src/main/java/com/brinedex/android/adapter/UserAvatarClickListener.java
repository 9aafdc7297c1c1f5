/*
 * Opens PersonalCenter for one user when an avatar in ShakeRecordAdapter2 is clicked, passing the
 * id under USER_ID and starting it from the adapter's activity.
 */
package com.brinedex.android.adapter;

import android.content.Intent;
import android.view.View;

import com.brinedex.android.activity.PersonalCenter;

class UserAvatarClickListener implements View.OnClickListener {
    final ShakeRecordAdapter2 owner;
    private String userId;
	public UserAvatarClickListener(ShakeRecordAdapter2 shakeRecordAdapter2, String userId) {
	    owner = shakeRecordAdapter2;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, PersonalCenter.class);
		intent.putExtra("USER_ID", userId);
		owner.activity.startActivity(intent);
	}

}
