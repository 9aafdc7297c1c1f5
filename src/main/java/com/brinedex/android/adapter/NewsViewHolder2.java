/*
 * Holds the title and image views of one NewsAdapter2 row.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder2 {


	final NewsAdapter2 adapter;

	NewsViewHolder2(NewsAdapter2 adapter) {
		this.adapter = adapter;
	}

	TextView title;
	ImageView image;
}
