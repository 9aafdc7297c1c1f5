/*
 * Forwards message 0, posted by the amplitude timer, to the recorder's volume listener on this
 * handler's looper thread instead of the timer thread.
 */
package com.brinedex.util;

import android.os.Handler;
import android.os.Message;

class RecorderHandler extends Handler {
	final VoiceRecorder recorder;
	
	RecorderHandler(VoiceRecorder recorder) {
		this.recorder = recorder;
	}
	
	@Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    switch (msg.what) {
    case 0:
    	recorder.notifyVolume(recorder.volume);
      break;
    }
  }
}
