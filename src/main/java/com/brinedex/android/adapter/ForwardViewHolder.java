/*
 * Caches a forwarded blog row's views: the same set as BlogViewHolder plus the view for the
 * reposted text.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ForwardViewHolder
{
	public LinearLayout dateContainer;
	public ImageView image;
	public TextView contentView;
	public TextView dayText;
	public TextView monthText;
	public ImageView voiceIcon;
	public TextView forwardContent;
}
