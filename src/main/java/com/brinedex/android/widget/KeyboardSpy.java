/*
 * Infers soft-keyboard visibility on each draw. It compares the bottom of this view's visible
 * on-screen area with a threshold height. A bottom at or below the threshold counts as hidden, and
 * one above it counts as visible.
 */
package com.brinedex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class KeyboardSpy extends View{
	private KeyboardListener keyboardListener;
	public KeyboardSpy(Context context) {
		super(context);
	}

	public KeyboardSpy(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyboardSpy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int windowHeight = 480;

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		// Nothing is reported when the view has no visible area.
		if(getGlobalVisibleRect(rect)){
			if(keyboardListener!=null){
				if(rect.bottom >= windowHeight){
					keyboardListener.keyboardHide();
				}else{
					keyboardListener.keyboardVisible();
				}
			}
			Log.e("bottom", rect.bottom+"/"+windowHeight);
		}
	}
	
	public void setKeyboardLitener(KeyboardListener keyboardListener) {
		this.keyboardListener = keyboardListener;
	}
	
	public void setWindowHeight(int windowHeight) {
		// Stores 50px less than the given height as slack. With 1920 passed in, a bottom of 1870
		// still counts as keyboard hidden.
		this.windowHeight = windowHeight - 50;
	}
}
