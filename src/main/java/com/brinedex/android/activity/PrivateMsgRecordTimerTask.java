/*
 * On each tick while recording, adds one second to voiceIndex and posts the duration label to the
 * owner's handler.
 */
package com.brinedex.android.activity;

import android.os.Message;

import java.util.TimerTask;

class PrivateMsgRecordTimerTask extends TimerTask {
	final PrivateMsgRecordListener owner;

	PrivateMsgRecordTimerTask(PrivateMsgRecordListener host) {
		super();
		owner = host;
	}

	@Override
	public void run() {
		if (owner.owner.voiceRecorder.isRecording()) {
			owner.owner.voiceIndex++;
			String duration;
			// Up to 60 the label shows seconds only, so 45 gives 45''; above 60 it shows minutes
			// and seconds, so 75 gives 1'15''.
			if (owner.owner.voiceIndex <= 60) {
				duration = new StringBuilder().append(owner.owner.voiceIndex).append("''").toString();
			} else {
				duration = new StringBuilder().append(owner.owner.voiceIndex / 60).append("'").append(owner.owner.voiceIndex % 60)
						.append("''").toString();
			}
			Message msg = owner.owner.handler.obtainMessage();
			msg.what = 0;
			msg.obj = duration;
			owner.owner.handler.sendMessage(msg);
		}
	}

}
