/*
 * Caches a nearby-user row's name, description and icon views, along with the NearbyUserList that
 * inflated it.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class NearbyUserHolder {
	public TextView descView;
	public UserIconView iconView;
	public TextView nameView;
	final NearbyUserList owner;

	NearbyUserHolder(NearbyUserList adapter) {
		owner = adapter;
	}
}
