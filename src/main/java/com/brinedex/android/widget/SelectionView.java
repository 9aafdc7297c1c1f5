/*
 * Horizontal RadioGroup used as a segmented selector. populate fills it with count equally
 * weighted buttons that share a background resource and hide the radio circle, using positions
 * 0..count-1 as view IDs, and checks the first. setSelectedPosition checks a position only when it
 * is in range.
 */
package com.brinedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 多段选择器
 */
public class SelectionView extends RadioGroup {
	private int selectedPosition;
	private int count;

	private void initialize() {
		setOrientation(HORIZONTAL);
		count=0;
		selectedPosition = 0;
	}

	public SelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public SelectionView(Context context) {
		super(context);
		initialize();
	}

	public void populate(int count, int resource) {
		// A count of zero or less leaves the existing buttons and count unchanged.
		if (count > 0) {
			removeAllViews();
			this.count=count;
			RadioButton radioButton;
			for (int i = 0; i < count; i++) {
				radioButton = new RadioButton(getContext());
				// Buttons are not clickable, so the selection changes only through populate or
				// setSelectedPosition.
				radioButton.setClickable(false);
				// IDs equal positions so check(s) can select by index.
				radioButton.setId(i);
				// Zero width with weight 1 splits the group's width equally among the buttons.
				radioButton.setLayoutParams(new LayoutParams(
						0, LayoutParams.WRAP_CONTENT, (float) 1));
				radioButton.setButtonDrawable(android.R.color.transparent);
				radioButton.setBackgroundResource(resource);
				addView(radioButton);
			}
			selectedPosition = 0;
			check(0);
		}
	}
	
	
	public int getCount() {
		return count;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
	public void setSelectedPosition(int s) {
		if(s>=0&&s<getCount()){
			selectedPosition = s;
			check(s);
		}
	}

	
}
