/*
 * View references for one comment row, filled in BlogCommentAdapter.getView and kept as the row's
 * tag.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class CommentViewHolder3 {
	public UserIconView userIcon;
	public TextView userName;
	public TextView content;
	public TextView time;

}
