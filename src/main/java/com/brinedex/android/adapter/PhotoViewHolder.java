/*
 * Caches the ImageView of one PhotoGridAdapter cell for reuse in getView.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;

class PhotoViewHolder {
	final PhotoGridAdapter owner;
	public ImageView image;

	PhotoViewHolder(PhotoGridAdapter owner) {
		this.owner = owner;
	}
}
