/*
 * Keeps one grid cell's avatar and name views, stored in the cell's tag for reuse.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

/**
 * 
 * VisitorGridViewHolder : 访客框视图对象
 * 
 */
class VisitorGridViewHolder {
	
	public UserIconView avatar;
	public TextView userName;
}
