/*
 * Press-to-record control: pressing vibrates and starts recording, and releasing stops it and
 * vibrates again. A voiceDuration below 3 gets a retry toast; otherwise it hides the record
 * button, calls showMediaDeleteConfirm(102) and resets the progress bar and play icon.
 */
package com.brinedex.android.activity;

import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class VoiceRecordTouchListener implements View.OnTouchListener {

	final WriteBlog owner;

	VoiceRecordTouchListener(WriteBlog writeBlog) {
		owner = writeBlog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The pattern {0, 100} means no delay, then vibrate for 100 ms, and a repeat index of
			// -1 plays it once.
			owner.vibrator.vibrate(
					new long[] { 0, 100L }, -1);
			owner.startRecording();
			break;
		case MotionEvent.ACTION_UP:
			owner.stopRecording();
			if (owner.voiceDuration < 3) {
				Toast.makeText(owner.getApplicationContext(), "太短了，重新录一段吧",
						Toast.LENGTH_SHORT).show();
			} else {
				owner.voiceButton.setVisibility(View.GONE);
				owner.showMediaDeleteConfirm(102);
				owner.voiceProgress.setProgress(0);
				owner.playButton.setImageResource(R.drawable.ic_voice_play);
			}
			owner.vibrator.vibrate(
					new long[] { 0, 100L }, -1);
			break;
		}
		// Returning false leaves the event unconsumed by this listener.
		return false;
	}

}
