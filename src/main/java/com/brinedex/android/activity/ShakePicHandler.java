/*
 * Message 0, once a city is known, hides the result views, shows the mail and animated background,
 * sets shakeState 0, starts the background timer and runs the shake animation on the mail view.
 * Before a city is known a shake only shows a toast.
 */
package com.brinedex.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brinedex.android.location.LocationInfo;

import java.util.Timer;

class ShakePicHandler extends Handler {
	final ShakePicSendPage page;

	ShakePicHandler(ShakePicSendPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				if (!LocationInfo.hasCity()) {
					Toast.makeText(page, "还在定位", Toast.LENGTH_SHORT).show();
				} else {
					page.recordButton.setVisibility(View.GONE);
					page.titleBarLayout.setVisibility(View.GONE);
					page.userMsgLayout.setVisibility(View.GONE);
					page.tipLayout.setVisibility(View.GONE);
					page.pictureView.setVisibility(View.GONE);
					page.pictureBgView.setVisibility(View.GONE);
					page.handsView.setVisibility(View.GONE);
					page.mailView.setVisibility(View.VISIBLE);
					page.animBackground.setVisibility(View.VISIBLE);
					page.shakeState = 0;
					page.timer = new Timer();
					// First tick runs at once, then one every 7 ms until the timer is cancelled.
					page.timer.schedule(new ShakePicTimerTask(this), 0, 7);
					page.mailView.startAnimation(page.shakeAnim);
				}
				break;
		}
	}
}
