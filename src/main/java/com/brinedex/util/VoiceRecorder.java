/*
 * Records microphone audio to an .amr file through MediaRecorder and reports state, volume and
 * errors to one RecordListener. start releases any previous session, prepares and starts the
 * recorder, then schedules an AmplitudeTimerTask every 200 ms. That task reads the package fields
 * state, volume, recorder and handler. stopRecording stops and releases the recorder and goes
 * idle; only release also cancels the polling timer, which does nothing while state is 0.
 */
package com.brinedex.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public class VoiceRecorder {
	final static String TAG = VoiceRecorder.class.getSimpleName();

	private Context context;
	// 0：空闲，1：录音中
	int state;
	
	private Timer pollTimer;
	
	private RecordListener listener;
	
	int volume;
	
	MediaRecorder recorder;
	
	Handler handler;
	
	public VoiceRecorder(Context context) {
		this.context = context;
		this.state = 0;
		
		// The handler binds to the looper of the thread that constructs this object, so volume
		// callbacks arrive on that thread.
		this.handler = new RecorderHandler(this);
	}
	
	private void setState(int state) {
		this.state = state;
		if (null != listener) {
			listener.onStateChanged(state);
		}
	}
	
	private void notifyError(String message) {
  	if (listener != null) {
	  	listener.onError(message);	    
		}
  }

  final void notifyVolume(int volume) {
  	if (listener != null) {
  		listener.onVolumeChanged(volume);
  	}
  }

  public void setListener(RecordListener listener) {
  	this.listener = listener;
  }

  public void start(File file) {
  	// A null file or a name not ending in .amr only reports an error; no recorder is created.
  	if (null != file && file.getName().endsWith(".amr")) {
	    // Cancels a previous timer and recorder first, so this instance never keeps two sessions
	    // open.
	    release();
	    recorder = new MediaRecorder();
	    
	    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	    recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
	    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	
	    recorder.setOutputFile(file.getAbsolutePath());
	    
			try {
			  recorder.prepare();
			} catch (IOException e) {
			  notifyError("录音设备错误，录制失败");

			  recorder.reset();
			  recorder.release();
			  recorder = null;
			  return;
			}
			
			try {
			  // 开始录音
				recorder.start();
			} catch (RuntimeException e) {
			  // 启动失败，根据音频模式判断原因
				AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			  // MODE_IN_CALL or MODE_INVALID is taken to mean the microphone is busy, which
			  // chooses the error message.
			  boolean isInCall = (audioManager.getMode() == AudioManager.MODE_IN_CALL ||
						               audioManager.getMode() == AudioManager.MODE_INVALID);
			  if (isInCall) {
			    notifyError("录音设备已被占用，录制失败");
			  } else {
			    notifyError("录音设备错误，录制失败");
			  }

			  recorder.reset();
			  recorder.release();
			  recorder = null;
			  return;
			}
			
			// Resets volume so the first poll, which runs with no delay, reports any nonzero
			// level.
			this.volume = 0;
			this.pollTimer = new Timer();
			this.pollTimer.schedule(new AmplitudeTimerTask(this), 0L, 200L);
			
			// State becomes 1 only after a successful start, and only then does the timer task
			// start sampling.
			this.setState(1);
  	} else {
  		notifyError("录音文件错误，录制失败");
  	}
  }

  public boolean isRecording() {
    return state == 1;
  }

  public void stopRecording() {
	  if (null != recorder) {
	    try {
	      recorder.stop();
	    } catch (RuntimeException e) {
	      // stop() fails when no audio data has been written yet; the recorder is still released.
	    }
	    recorder.release();
	    recorder = null;
	
	    // Reached only when a recorder existed, so a second stopRecording call sends no second
	    // idle notice.
	    this.setState(0);
	  }
  }
  
  public void release() {
  	if (null != this.pollTimer) {
  		this.pollTimer.cancel();
  		this.pollTimer = null;
  	}
  	
  	this.stopRecording();
  }
}
