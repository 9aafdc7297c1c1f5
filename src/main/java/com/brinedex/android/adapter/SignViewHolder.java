/*
 * Holds the tag TextView of one SignAdapter row plus the adapter that created it.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

class SignViewHolder {
	public TextView signText;
	final SignAdapter owner;

	SignViewHolder(SignAdapter signAdapter) {
		this.owner = signAdapter;
	}
}
