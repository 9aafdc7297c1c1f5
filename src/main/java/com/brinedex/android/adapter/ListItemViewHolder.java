/*
 * Holds the child views of one list row so a recycled row can be rebound without further lookups.
 * Every field is null until the inflating code assigns it.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class ListItemViewHolder {
	public RelativeLayout container;
	UserIconView userIcon;
	public ImageView avatar;
	public TextView nameView;
	public TextView statusView;
	TextView countView;
	TextView timeView;
	TextView actionView;
	TextView footerView;
	public ImageView image;
	TextView contentView;
	TextView tagView;
	TextView extraView;
	ImageView badge;
}
