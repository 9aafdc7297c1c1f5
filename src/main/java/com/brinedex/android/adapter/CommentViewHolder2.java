/*
 * Holds the content, icon, name and time views of one comment row for CommentAdapter2.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class CommentViewHolder2
{
	final CommentAdapter2 host;
	CommentViewHolder2(CommentAdapter2 aThis)
	{
		host = aThis;
	}
	
	public TextView contentView;
	public UserIconView iconView;
	public TextView nameView;
	public TextView timeView;
}
