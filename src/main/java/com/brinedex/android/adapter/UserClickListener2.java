/*
 * Opens PersonalCenter with the clicked user's id under USER_ID, started from the owning
 * ShakeRecordAdapter's activity; setting the class after the extra yields the same intent.
 */
package com.brinedex.android.adapter;

import android.content.Intent;
import android.view.View;

import com.brinedex.android.activity.PersonalCenter;

class UserClickListener2 implements View.OnClickListener {
    final ShakeRecordAdapter owner;
    private String userId;
	public UserClickListener2(ShakeRecordAdapter shakeRecordAdapter, String userId) {
	    owner = shakeRecordAdapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("USER_ID", userId);
		intent.setClass(owner.activity, PersonalCenter.class);
		owner.activity.startActivity(intent);
	}

}
