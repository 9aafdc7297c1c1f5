/*
 * Recolors one label cell on focus change. It swaps in other text and background colors on gain
 * and restores the same values LabelAdapter.getView set on loss.
 */
package com.brinedex.android.adapter;

import android.view.View;
import android.widget.TextView;

class LabelFocusListener implements View.OnFocusChangeListener {
	final LabelAdapter owner;
	private final TextView label;

	LabelFocusListener(LabelAdapter labelAdapter, TextView textView) {
		this.owner = labelAdapter;
		this.label = textView;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			this.label.setTextColor(-1);
			this.label.setBackgroundColor(-16776961);
			return;
		}
		this.label.setTextColor(-16777216);
		this.label.setBackgroundColor(-3355444);
	}
}
