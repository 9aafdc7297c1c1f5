/*
 * Holds the child views of one feed row so a recycled row can be rebound without looking views up
 * again. These include the picture, text, author, counts and like icon. Every field is null until
 * the inflating code assigns it.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class FeedViewHolder {
	public RelativeLayout container;
	public ImageView picture;
	public TextView content;
	public UserIconView userIcon;
	public ImageView vipBadge;
	public TextView name;
	public TextView label;
	public TextView time;
	public TextView source;
	public TextView extra;
	public TextView location;
	TextView shareCount;
	TextView commentCount;
	TextView praiseCount;
	TextView replyCount;
	public ImageView likeIcon;

}
