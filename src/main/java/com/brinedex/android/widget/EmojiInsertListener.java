package com.brinedex.android.widget;

/**
 * Gets the code of the face picked in FaceView.
 */
public interface EmojiInsertListener {

	public void onFaceSelected(String face);
}
