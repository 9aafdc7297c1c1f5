/*
 * Holds the name and content views of one recycled comment row, plus its adapter.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

class CommentViewHolder {

	public TextView contentText;
	public TextView userName;
	
	final CommentAdapter owner;
	
	CommentViewHolder(CommentAdapter owner) {
		this.owner = owner;
	}
}
