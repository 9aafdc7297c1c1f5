/*
 * Holds the ImageView of one album cell together with the AlbumAdapter it belongs to.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;

/**
 * 
 * ImageHolder : 图片加载视图对象
 * 
 */
class ImageHolder {

	final AlbumAdapter parent;
	public ImageView image;

	ImageHolder(AlbumAdapter albumadapter) {
		parent = albumadapter;
	}
}
