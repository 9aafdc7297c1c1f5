/*
 * Caches the ImageView of one album cell so a recycled view is rebound without another lookup.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;

class AlbumViewHolder {
	final AlbumAdapter2 owner;
	public ImageView image;

	AlbumViewHolder(AlbumAdapter2 owner) {
		this.owner = owner;
	}
}
