/*
 * Holds the cover, name and count views of one recycled category row, along with the adapter that
 * created it.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CollectBlogLabelViewHolder {

	public ImageView cover;
	public TextView labelName;
	public TextView infoCount;
	
	final CollectBlogLabelAdapter owner;
	
	CollectBlogLabelViewHolder(CollectBlogLabelAdapter owner) {
		this.owner = owner;
	}
	
}
