/*
 * Starts a shake from sensor readings: when shakeCount is 0 and the absolute x value is under 4,
 * it vibrates, posts message 10 to the owner's handler, hides the hands and phone images and sets
 * shakeCount to 1 until the reply resets it.
 */
package com.brinedex.android.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.view.View;

class ShakeSensorListener implements SensorEventListener {
	
	final MoYiMoPage owner;
	
	ShakeSensorListener(MoYiMoPage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		//监听手机x轴的方向
		if(owner.shakeCount == 0 && Math.abs(event.values[0]) < 4) {
			// The pattern waits 100 ms then vibrates 300 ms; repeat index -1 plays it once.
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
