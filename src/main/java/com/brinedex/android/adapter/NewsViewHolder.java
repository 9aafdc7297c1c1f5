/*
 * Holds the title, content, category, time and image marker views of one recycled news row, with
 * its adapter.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {

	public TextView title;
	public TextView content;
	public TextView category;
	public TextView time;
	public ImageView picture;

	final NewsAdapter owner;

	NewsViewHolder(NewsAdapter owner) {
		this.owner = owner;
	}
}
