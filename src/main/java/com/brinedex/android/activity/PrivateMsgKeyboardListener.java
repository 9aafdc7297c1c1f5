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
		// When the soft keyboard appears in mode 1, the media and face panels close, the text
		// input shows, and mode returns to 0.
		if (owner.mode == 1) {
			owner.mode = 0;
			owner.mediaButton.setImageResource(R.drawable.ic_add);
			owner.mediaLayout.setVisibility(View.GONE);
			owner.faceView.setVisibility(View.GONE);
			owner.inputLayout.setVisibility(View.VISIBLE);
		}
	}
}
