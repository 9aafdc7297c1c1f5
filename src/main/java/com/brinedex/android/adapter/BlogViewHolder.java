/*
 * Caches the views of a normal blog row so getView looks them up once and reuses them through the
 * view tag.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BlogViewHolder
{
	public LinearLayout dateContainer;
	public ImageView image;
	public TextView contentView;
	public TextView dayText;
	public TextView monthText;
	public ImageView voiceIcon;
}
