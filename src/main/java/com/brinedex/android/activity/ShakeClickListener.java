/*
 * Tapping the shake icon does what a detected shake does, only while shakeCount is 0: vibrate,
 * post message 10, hide the hands and phone images and set shakeCount to 1 so repeat taps wait.
 */
package com.brinedex.android.activity;

import android.os.Message;
import android.view.View;

class ShakeClickListener implements View.OnClickListener {
	
	final MoYiMoPage owner;
	
	ShakeClickListener(MoYiMoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		//单击震动摇一摇的图标也会做相同的处理
		if(owner.shakeCount == 0) {
		owner.vibrator.vibrate(new long[]{100, 300}, -1);
		Message msg = new Message();
		msg.what = 10;
		owner.handler.sendMessage(msg);
		owner.handsImage.clearAnimation();
		owner.handsImage.setVisibility(View.GONE);
		owner.phoneImage.setVisibility(View.GONE);
		owner.shakeCount = 1;
		}
	}
}
