/*
 * Caches the label TextView of one SignTagAdapter cell.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

class SignTagViewHolder {
	final SignTagAdapter owner;
	public TextView label;

	SignTagViewHolder(SignTagAdapter owner) {
		this.owner = owner;
	}
}
