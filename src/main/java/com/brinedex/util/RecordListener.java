package com.brinedex.util;

/**
 * Callbacks from VoiceRecorder for state (0 idle, 1 recording), volume and errors.
 */
public interface RecordListener {
	void onStateChanged(int state);

	void onVolumeChanged(int volume);

	void onError(String message);
}
