/*
 * Detects a shake on ShakePicSendPage: when any axis exceeds 14 in magnitude it plays a sound,
 * vibrates, posts message 0 to shakeHandler, unregisters itself so one shake fires once, and
 * clears hasPicture for the new round.
 */
package com.brinedex.android.activity;

import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.os.Message;

class ShakePicSensorListener implements SensorEventListener {
	final ShakePicSendPage page;

	ShakePicSensorListener(ShakePicSendPage page) {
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

		// Example: readings (3, -15.2, 9.8) trigger because 15.2 > 14; gravity alone gives about
		// 9.8 on one axis and stays below.
		if (Math.abs(value1) > 14 || Math.abs(value2) > 14
				|| Math.abs(value3) > 14) {
			MediaPlayer mediaPlayer = null;
			try {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.reset();
				// Each shake builds its own player, released on completion or in the catch if
				// setup fails.
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});

				AssetFileDescriptor afd = page.getResources().openRawResourceFd(R.raw.wind_blow_pop_end);
				mediaPlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				mediaPlayer.prepare();
				mediaPlayer.start();
				afd.close();

			} catch (Exception e) {
				e.printStackTrace();
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
			}

			// Wait 100 ms, vibrate 300, pause 150, vibrate 300; -1 means the pattern does not
			// repeat.
			page.vibrator.vibrate(new long[] { 100, 300, 150, 300 }, -1);

			Message msg = new Message();
			msg.what = 0;
			page.shakeHandler.sendMessage(msg);

			if (page.sensorManager != null) {
				page.sensorManager.unregisterListener(page.shakeSensorListener);
			}
			page.hasPicture = false;
		}
	}
}
