/*
 * Holds the views of one forwarded feed row, including the forwarded author and text, stored as
 * the row's tag so FeedAdapter.getView can rebind recycled rows without new lookups.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class ForwardBlogViewHolder {
	public UserIconView avatar;
	public TextView userName;
	public TextView time;
	public TextView content;
	TextView hot;
	TextView mark1;
	TextView mark2;
	TextView mark3;
	public ImageView image;
	public TextView forwardContent;
	public TextView forwardUserName;
	public TextView address;
	public ImageView voiceButton;
	public ImageView voiceImage;
}
