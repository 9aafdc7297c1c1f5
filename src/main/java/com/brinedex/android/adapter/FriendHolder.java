/*
 * Holds a FriendAdapter row's badge, name and number views, plus the adapter that made it.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

public class FriendHolder {
	public TextView iconView;
	public TextView nameView;
	public TextView numberView;
	final FriendAdapter adapter;

	public FriendHolder(FriendAdapter adapter) {
		this.adapter = adapter;
	}
}
