/*
 * A click listener that opens PersonalCenter for the given user, passing the id under the USER_ID
 * extra and starting it from CommentAdapter2's context.
 */
package com.brinedex.android.adapter;

import android.content.Intent;
import android.view.View;

import com.brinedex.android.activity.PersonalCenter;

class UserClickListener implements View.OnClickListener
{
	final CommentAdapter2 host;
	private String userId;
	public UserClickListener(CommentAdapter2 aThis, String userId)
	{
		host = aThis;
		this.userId = userId;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(host.context, PersonalCenter.class);
		intent.putExtra("USER_ID", userId);
		host.context.startActivity(intent);
	}

}
