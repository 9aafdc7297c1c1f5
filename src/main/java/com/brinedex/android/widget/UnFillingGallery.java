/*
 * Gallery that turns every fling into a single D-pad key press, so a fling moves one item instead
 * of scrolling by momentum.
 */
package com.brinedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class UnFillingGallery extends Gallery{
	public UnFillingGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UnFillingGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnFillingGallery(Context context) {
		super(context);
	}

	private boolean isScrollingRight(MotionEvent e1, MotionEvent e2){
		return e2.getX() > e1.getX();
	}
	
	@Override 
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A finger moving right sends DPAD_LEFT (previous item) and a finger moving left sends
		// DPAD_RIGHT (next item). Velocity is ignored and the fling is reported as handled.
		int keyCode = isScrollingRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT; 
		onKeyDown(keyCode, null);
		return true;
	}
}
