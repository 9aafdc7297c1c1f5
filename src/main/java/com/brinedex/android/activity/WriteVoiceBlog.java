/*
 * Records a voice clip, plays it back and publishes it under the TYPE topic with the current
 * location. The recorder reports through onStateChanged: state 1 starts a one-second Timer tick,
 * and any other state stops it and turns the finished temp file into voiceFile. Playback uses a
 * MediaPlayer with a 300 ms Timer task. The one timer field serves both jobs, and stopPlayback
 * cancels whichever is running. onPause releases the recorder and stops playback, so leaving the
 * page ends both.
 */
package com.brinedex.android.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.request.PublishBlogRequest;
import com.brinedex.android.widget.RoundProgressBar;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.util.AudioFileFactory;
import com.brinedex.util.RecordListener;
import com.brinedex.util.VoiceRecorder;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

/**
 * 语音心情: 录制最长30秒的语音, 试听后以 TYPE 话题发布
 */
public class WriteVoiceBlog extends LoginRequiredActivity implements View.OnClickListener, RecordListener {

	TextView timeText;
	String durationText;
	/** Seconds while recording, percent played while playing. */
	int progress;
	/**
	 * Copied from progress when a recording ends, and sent with the file as its length in seconds.
	 */
	private int seconds;
	RoundProgressBar progressBar;
	ImageView animImage;
	int[] animFrames = { R.drawable.feed_main_player_pause_anim1, R.drawable.feed_main_player_pause_anim2,
			R.drawable.feed_main_player_pause_anim3 };
	int frameIndex;
	VoiceRecorder recorder;
	MediaPlayer mediaPlayer;
	View playButton;
	private Button recordButton;
	/**
	 * Holds either the recording tick or the playback task, never both, since playback cannot
	 * start during recording.
	 */
	private Timer timer;
	Handler handler = new VoiceBlogHandler(this);
	/**
	 * Set when the publish request is sent; while true, Publish only shows the dialog again.
	 */
	boolean uploading;
	LoadingDialog loadingDialog;
	/** The finished recording; tempFile is the one being recorded. */
	File voiceFile, tempFile;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_write_voice_blog);
		type = getIntent().getStringExtra("TYPE");
		((TextView) findViewById(R.id.tvTitle)).setText(type);
		timeText = (TextView) findViewById(R.id.tvTime);
		progressBar = (RoundProgressBar) findViewById(R.id.rpb);
		progressBar.setProgressWidth(100);
		animImage = (ImageView) findViewById(R.id.ivVoice);
		playButton = findViewById(R.id.ibtPlay);
		recordButton = (Button) findViewById(R.id.btVoice);
		findViewById(R.id.ibtBack).setOnClickListener(this);
		findViewById(R.id.btPublish).setOnClickListener(this);
		playButton.setOnClickListener(this);
		animImage.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		recorder = new VoiceRecorder(this);
		recorder.setListener(this);
		loadingDialog = LoadingDialog.create(this);
	}

	/**
	 * Each part checks for null first, so it can be called when nothing is playing.
	 */
	final void stopPlayback() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onStateChanged(int state) {
		// progress restarts at 0 and the first tick comes a second later, so it counts whole
		// seconds recorded.
		if (state == 1) {
			progress = 0;
			timer = new Timer();
			timer.schedule(new RecordTickTask(this), 1000, 1000);
			recordButton.setText("停止录音");
		} else {
			timer.cancel();
			timer = null;
			// A recording stopped after 12 ticks gives seconds = 12.
			seconds = progress;
			// Only a finished recording replaces voiceFile; the previous clip stays playable and
			// publishable until then.
			voiceFile = tempFile;
			recordButton.setText("重新录音");
			playButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onVolumeChanged(int volume) {
	}

	@Override
	public void onError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			break;
		case R.id.btVoice:
			if (recorder.isRecording()) {
				recorder.stopRecording();
			} else {
				// Any playback is stopped before a new take, and each take gets its own new .amr
				// cache file.
				stopPlayback();
				animImage.setVisibility(View.GONE);
				tempFile = AudioFileFactory.createCacheFile(".amr");
				timeText.setText("0''");
				recorder.start(tempFile);
			}
			break;
		case R.id.ibtPlay:
			// Nothing plays without a finished recording, or during recording.
			if (voiceFile == null || recorder.isRecording()) {
				break;
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new VoicePreparedListener(this));
			mediaPlayer.setOnCompletionListener(new VoicePlaybackCompletionListener(this));
			try {
				mediaPlayer.setDataSource(voiceFile.getAbsolutePath());
				// prepare runs on this thread; if it fails, the player is released and the tap has
				// no further effect.
				mediaPlayer.prepare();
			} catch (IOException e) {
				stopPlayback();
				Toast.makeText(this, "播放器出错啦", Toast.LENGTH_SHORT).show();
				break;
			}
			playButton.setVisibility(View.GONE);
			animImage.setVisibility(View.VISIBLE);
			timer = new Timer();
			// The first progress run is immediate and then every 300 ms.
			timer.schedule(new VoiceProgressTask(this), 0, 300);
			break;
		case R.id.ivVoice:
			// Tapping the animation stops playback and puts the play button and progress ring
			// back.
			stopPlayback();
			playButton.setVisibility(View.VISIBLE);
			animImage.setVisibility(View.GONE);
			progressBar.setProgress(0);
			break;
		case R.id.btPublish:
			if (uploading) {
				loadingDialog.show();
			} else if (voiceFile == null || recorder.isRecording()) {
				Toast.makeText(this, "请先录一段语音", Toast.LENGTH_SHORT).show();
			} else {
				uploading = true;
				loadingDialog.setTips("正在发布");
				loadingDialog.show();
				PublishBlogRequest request = new PublishBlogRequest(type, "", LocationInfo.getLatitude(),
						LocationInfo.getLongitude(), LocationInfo.getAddress());
				// The length goes with the file as "-" plus the seconds; 12 seconds gives "-12".
				request.addFile(voiceFile, "-" + seconds);
				RequestExecutor.execute(request, new VoicePublishCallback(this));
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Recording and playback both stop whenever the page is paused.
		recorder.release();
		stopPlayback();
	}
}
