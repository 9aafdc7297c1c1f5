/*
 * When the soft keyboard appears while the input mode is 1, switches the chat to mode 0: it
 * restores the add icon, hides the media panel and face view, and shows the write panel. Hiding
 * the keyboard does nothing.
 */
package com.brinedex.android.activity;

import android.view.View;

import com.brinedex.android.widget.KeyboardListener;

class PrivateMsgKeyboardListener implements KeyboardListener {
	final PrivateMsgDetail owner;

	PrivateMsgKeyboardListener(PrivateMsgDetail host) {
		owner = host;
	}

	@Override
	public void keyboardHide() {
	}

	@Override
	public void keyboardVisible() {
		if (owner.inputMode == 1) {
			owner.inputMode = 0;
			owner.mediaButton.setImageResource(R.drawable.ic_add);
			owner.mediaPanel.setVisibility(View.GONE);
			owner.faceView.setVisibility(View.GONE);
			owner.writePanel.setVisibility(View.VISIBLE);
		}
	}
}
