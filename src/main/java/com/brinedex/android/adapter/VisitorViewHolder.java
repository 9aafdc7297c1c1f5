/*
 * Keeps one visitor row's avatar, nickname and visit-time views, reused through the row's tag.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class VisitorViewHolder {

	public TextView nickName;
	public TextView visitTime;
	public UserIconView avatar;

	VisitorViewHolder() {
	}
}
