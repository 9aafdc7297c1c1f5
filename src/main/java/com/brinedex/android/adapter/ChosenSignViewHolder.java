/*
 * Caches the label TextView of one chosen-sign tag for reuse by ChosenSignAdapter.getView.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

class ChosenSignViewHolder {
	final ChosenSignAdapter owner;
	public TextView label;

	ChosenSignViewHolder(ChosenSignAdapter owner) {
		this.owner = owner;
	}
}
