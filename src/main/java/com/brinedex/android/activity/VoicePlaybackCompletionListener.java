/*
 * When playback finishes, stops it through stopPlayback and resets the screen: the play button is
 * shown again, the animation image is hidden and the progress bar goes back to 0.
 */
package com.brinedex.android.activity;

import android.media.MediaPlayer;
import android.view.View;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final WriteVoiceBlog blogActivity;
	VoicePlaybackCompletionListener(WriteVoiceBlog blogActivity) {
		this.blogActivity = blogActivity;
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
		blogActivity.stopPlayback();
		blogActivity.playButton.setVisibility(View.VISIBLE);
		blogActivity.animImage.setVisibility(View.GONE);
		blogActivity.progressBar.setProgress(0);
	}
}
