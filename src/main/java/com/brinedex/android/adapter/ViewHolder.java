/*
 * Groups a text view, a user icon view and an image view as public fields.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class ViewHolder {
	public TextView text;
	public UserIconView avatar;
	public ImageView image;
}
