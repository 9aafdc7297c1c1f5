/*
 * Caches the label TextView of one SignPickerAdapter row so getView can restyle a recycled view.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

class SignPickerViewHolder {
	final SignPickerAdapter owner;
	public TextView label;

	SignPickerViewHolder(SignPickerAdapter owner) {
		this.owner = owner;
	}
}
