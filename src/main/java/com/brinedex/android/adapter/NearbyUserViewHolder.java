/*
 * Holds the name, description and icon views of one search-result row so NearbyUserAdapter2 can
 * rebind recycled rows.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class NearbyUserViewHolder
{

	public TextView nameView;
	public TextView descView;
	public UserIconView iconView;
	final NearbyUserAdapter2 owner; 
	
	NearbyUserViewHolder( NearbyUserAdapter2 owner )
	{
		this.owner = owner;
	}

}
