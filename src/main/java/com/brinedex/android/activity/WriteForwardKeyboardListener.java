/*
 * Hides the forward screen's face container and resets the face button icon whenever the keyboard
 * appears, with no visibility check first; keyboard hiding does nothing.
 */
package com.brinedex.android.activity;

import android.view.View;
import com.brinedex.android.widget.KeyboardListener;

class WriteForwardKeyboardListener implements KeyboardListener {

	final WriteForward owner;

	WriteForwardKeyboardListener(WriteForward writeForward) {
		owner = writeForward;
	}

	@Override
	public void keyboardHide() {
	}

	@Override
	public void keyboardVisible() {
		owner.faceContainer.setVisibility(View.GONE);
		owner.facesButton
				.setImageResource(R.drawable.cszb_ic_write_blog_face_nor);
	}

}
