package com.brinedex.android.activity;

import android.os.Handler;
import android.os.Message;

class ShakePicAnimHandler extends Handler {
	final ShakePicSendPage page;

	ShakePicAnimHandler(ShakePicSendPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(final Message msg) {
		// moves the background down one pixel per tick until its top is reached
		page.backgroundTop++;
		// The timer stops when the top reaches 0. Starting at -300 gives 299 one-pixel moves.
		// Nulling the timer makes late ticks harmless.
		if (page.backgroundTop < 0) {
			page.imageMatrix.postTranslate(0, 1);
			page.animBackground.setImageMatrix(page.imageMatrix);
		} else {
			if (page.timer != null) {
				page.timer.cancel();
				page.timer = null;
			}
		}
	}
}
