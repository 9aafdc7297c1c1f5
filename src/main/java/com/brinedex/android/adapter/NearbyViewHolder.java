/*
 * Holds the name, distance, signature and avatar views of one NearbyUserAdapter row.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class NearbyViewHolder {
	
	NearbyViewHolder(NearbyUserAdapter adapter) {
		this.adapter = adapter;
	}

	final NearbyUserAdapter adapter;
	
	public TextView userName;
	public TextView distance;
	public TextView description;
	public UserIconView userIcon;
}
