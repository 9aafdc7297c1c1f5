/*
 * Reacts to voice recorder states. State 1 relabels the button, resets the seconds counter and
 * starts a one-second timer; state 0 stops that timer, labels the button for sending and marks the
 * voice as ready. Errors are shown as toasts.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.util.RecordListener;

import java.util.Timer;

class PrivateMsgRecordListener implements RecordListener {
	final PrivateMsgDetail owner;

	PrivateMsgRecordListener(PrivateMsgDetail host) {
		owner = host;
	}

	@Override
	public void onVolumeChanged(int soundSize) {
	}

	@Override
	public void onError(String msg) {
		Toast.makeText(owner.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStateChanged(int status) {
		switch (status) {
		case 0:
			// The null check lets a stop arrive when no timer is running.
			if (owner.timer != null) {
				owner.timer.cancel();
				owner.timer = null;
			}
			owner.recordButton.setText("发送");
			owner.isVoiceReady = true;
			break;
		case 1:
			owner.recordButton.setText("说完了");
			owner.voiceIndex = 0;
			owner.timer = new Timer();
			owner.timer.schedule(new PrivateMsgRecordTimerTask(this), 0, 1000);
			break;
		}
	}
}
