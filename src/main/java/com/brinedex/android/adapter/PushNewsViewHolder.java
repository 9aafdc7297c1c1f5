package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one push row, looked up once and kept in the row's tag.
 */
class PushNewsViewHolder {

	final PushNewsAdapter adapter;
	public TextView time;
	public TextView type;
	public TextView title;
	public TextView content;
	public TextView msgNum;
	public ImageView image;
	public RelativeLayout container;

	PushNewsViewHolder(PushNewsAdapter adapter) {
		this.adapter = adapter;
	}
}
