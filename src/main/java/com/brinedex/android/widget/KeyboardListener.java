package com.brinedex.android.widget;

/**
 * Told by KeyboardSpy whether the soft keyboard is shown.
 */
public interface KeyboardListener {

	public void keyboardHide();

	public void keyboardVisible();
}
