package com.brinedex.android.widget;

/**
 * onClick gets the index of the chosen item; onDismissed follows every close.
 */
public interface ActionSheetListener {

	public void onClick(int which);

	public void onDismissed();
}
