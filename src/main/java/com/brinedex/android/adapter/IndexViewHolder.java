/*
 * Caches the views of one index row, so getView looks them up once per inflated row and reuses
 * them through the view's tag.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class IndexViewHolder {
	
	final PrivateMsgIndexAdapter owner;
	
	IndexViewHolder(PrivateMsgIndexAdapter owner){
		this.owner=owner;
	}
	
	public TextView timeText;
	public UserIconView avatar;
	public TextView nickName;
	public TextView contentText;
	public ImageView mediaIcon;
}
