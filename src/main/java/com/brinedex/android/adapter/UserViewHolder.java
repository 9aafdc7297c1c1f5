/*
 * Holds the icon, name and description views of one row, tied to its FollowListAdapter owner.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class UserViewHolder
{

	public UserIconView iconView;
	public TextView nameView;
	public TextView descView;
	final FollowListAdapter owner; 
	
	UserViewHolder( FollowListAdapter owner )
	{
		this.owner = owner;
	}
	
}
