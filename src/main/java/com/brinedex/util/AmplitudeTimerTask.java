/*
 * Polls the recorder's peak amplitude while state is 1, scales it to 0–99, and on a change posts
 * message 0 so listeners hear about it on the handler's thread.
 */
package com.brinedex.util;

import java.util.TimerTask;

class AmplitudeTimerTask extends TimerTask {
	final VoiceRecorder recorder;
	
	AmplitudeTimerTask(VoiceRecorder recorder) {
		this.recorder = recorder;
	}
	
	@Override
  public void run() {
    if (this.recorder.state == 1) {
      int currVolume = 100 * this.recorder.recorder.getMaxAmplitude() / 32768;
      if (this.recorder.volume != currVolume) {
      	this.recorder.volume = currVolume;
        this.recorder.handler.sendEmptyMessage(0);

        Logger.debug(VoiceRecorder.TAG, "volume: " + this.recorder.volume);
      }
    }
  }
}
