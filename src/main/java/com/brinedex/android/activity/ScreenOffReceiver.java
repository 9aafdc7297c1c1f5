package com.brinedex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Registers the sensor listener again when the screen goes off, so that sensing goes on.
 */
class ScreenOffReceiver extends BroadcastReceiver {

	final MoYiMoPage owner;

	ScreenOffReceiver(MoYiMoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (owner.sensorManager != null) {
			owner.sensorManager.unregisterListener(owner.sensorListener);
			owner.sensorManager.registerListener(owner.sensorListener,
					owner.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
}
