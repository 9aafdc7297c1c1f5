/*
 * Holds the views of one plain feed row, stored as the row's tag so FeedAdapter.getView can refill
 * a recycled row without new lookups.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class BlogViewHolder2 {
	UserIconView avatar;
	TextView userName;
	TextView time;
	TextView content;
	TextView hot;
	TextView mark1;
	TextView mark2;
	TextView mark3;
	ImageView image;
	public TextView address;
	public ImageView voiceButton;
	public ImageView voiceImage;
}
