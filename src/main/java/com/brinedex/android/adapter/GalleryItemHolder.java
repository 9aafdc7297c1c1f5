/*
 * Keeps one image view and the FaceAdapter that created it.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;

class GalleryItemHolder {
	public ImageView imageView;
	final FaceAdapter owner;

	GalleryItemHolder(FaceAdapter adapter) {
		owner = adapter;
	}
}
