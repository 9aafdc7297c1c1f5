/*
 * Caches the views of one conversation row, found once at inflation and stored as the row's tag;
 * getView then shows or hides each view by message type.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class MsgItemViewHolder {
	
	final PrivateMsgAdapter owner;
	
	MsgItemViewHolder(PrivateMsgAdapter owner){
		this.owner=owner;
	}
	
	public LinearLayout contentLayout;
	public ImageView voiceIcon;
	public UserIconView avatar;
	public TextView timeText;
    public ImageView image;
    public TextView contentText;
    public TextView durationText;
    
}
