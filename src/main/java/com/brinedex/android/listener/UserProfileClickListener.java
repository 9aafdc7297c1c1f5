/*
 * Click handler that opens the PersonalCenter activity for one user. The user id goes in the
 * "USER_ID" intent extra. Without a user id or a context the click is ignored.
 */
package com.brinedex.android.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brinedex.android.activity.PersonalCenter;

public class UserProfileClickListener implements View.OnClickListener {

	private String userId;
	private Context context;

	public UserProfileClickListener(Context context, String userId) {
		this.userId = userId;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if(userId == null || context == null) {
			return;
		}
		Intent intent = new Intent(context, PersonalCenter.class);
		intent.putExtra("USER_ID", userId);
		context.startActivity(intent);
	}
}
