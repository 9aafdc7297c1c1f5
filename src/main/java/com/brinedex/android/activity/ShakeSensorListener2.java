/*
 * Detects shakes on ShakeMessagePage with a threshold of 14 on any axis, but only while
 * page.loaded is true; it then vibrates, posts message 0 and clears loaded.
 */
package com.brinedex.android.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

class ShakeSensorListener2 implements SensorEventListener {
	final ShakeMessagePage page;

	ShakeSensorListener2(ShakeMessagePage page) {
		this.page = page;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] values = event.values;
		float value1 = values[0];
		float value2 = values[1];
		float value3 = values[2];

		if (Math.abs(value1) > 14 || Math.abs(value2) > 14
				|| Math.abs(value3) > 14) {
			if (page.loaded) {
				page.vibrator.vibrate(new long[] { 100, 500 }, -1);
				Message msg = new Message();
				msg.what = 0;
				page.handler.sendMessage(msg);
				// Further shakes are ignored until ShakeMessageHandler sets loaded again after
				// sending the location.
				page.loaded = false;
			}
		}
	}
}
