/*
 * Holds the name, avatar and follow-button views of one FollowUserAdapter row, so getView can skip
 * repeated lookups.
 */
package com.brinedex.android.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class FollowViewHolder {
	
	final FollowUserAdapter adapter;
	
	FollowViewHolder(FollowUserAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView userName;
	public UserIconView userIcon;
	public Button focusButton;
}
