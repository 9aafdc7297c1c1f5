/*
 * Composes a short post from text, labels, an optional photo or voice clip, a location and
 * @-mentions, then publishes it with PublishBlogRequest through RequestExecutor. When syncMode is
 * 1, the text and photo are also posted to the login platform. onCreate binds the views and runs
 * initAccount before loadIntentExtras, because loadIntentExtras needs the contentParser that
 * initAccount creates. The flags faceShown, hasMedia, recording, playing, publishing and locating
 * are shared by the click, keyboard, back and result handlers to decide which panels show and
 * which actions proceed. The helper listeners, tasks and handler receive this activity and work on
 * its package-private fields. uploadPhoto sets boundary, formBody and output before writeFilePart
 * and writeTextPart use them.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.account.AccountStore;
import com.brinedex.android.adapter.FaceAdapter;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.listener.ToggleListener;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.request.PublishBlogRequest;
import com.brinedex.android.widget.KeyboardListener;
import com.brinedex.android.widget.KeyboardSpy;
import com.brinedex.android.widget.RoundProgressBar;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.util.AudioFileFactory;
import com.brinedex.util.BitmapUtils;
import com.brinedex.util.ContentParser;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加微语页面
 */
public class WriteBlog extends LoginRequiredActivity implements
		View.OnClickListener, ToggleListener, KeyboardListener {
	private HashMap<String, String> atMentions = new HashMap<String, String>();
	private final int maxWords = 300; // 设置输入最大字数
	/**
	 * Limit passed to BitmapUtils.decodeSampledFile when a picked photo is decoded for the
	 * preview.
	 */
	private final int maxPhotoSize = 90000; // 图片解码大小上限

	// 内容
	private TextWatcher textWatcher = new WriteBlogTextWatcher(this);// 内容
	/**
	 * Shared with WriteBlogTextWatcher through package access; publishing is refused while
	 * overLimit is true.
	 */
	CharSequence contentText = ""; // 输入内容
	int wordCount = 0; // 字数
	boolean overLimit = false; // 是否超过最大字数

	private boolean faceShown = false; // 是否显示表情
	/**
	 * Set when a publish starts; while it is true, another publish tap only re-shows the loading
	 * dialog instead of sending again.
	 */
	boolean publishing = false; // 发布请求是否中
	/**
	 * Set by showMediaDeleteConfirm. It lets a post with empty text be published, and keeps
	 * mediaFrame visible when the keyboard or a panel closes.
	 */
	boolean hasMedia = false; // 是否已添加媒体

	/**
	 * A null address means no location is attached; latitude and longitude hold -1 until a fix is
	 * copied and go into the request unchanged.
	 */
	private String address = null;
	private double latitude = -1;
	private double longitude = -1;

	/**
	 * Must be non-empty before publishing; set from the LABEL_NAME extra or the label page result
	 * (113).
	 */
	private String labels = "";

	boolean playing = false;
	private boolean recording = false;
	/**
	 * Clip length in seconds: reset to 0 when recording starts and set from the player's
	 * millisecond duration divided by 1000, so 7400 ms gives 7. It is sent as "-" + voiceDuration.
	 */
	int voiceDuration = 0;
	MediaPlayer player = null;

	// 请求需要的数据
	File photoFile;
	/**
	 * Replaced by a new cache file on every startRecording call; it goes to the publish request
	 * even when it is null.
	 */
	File voiceFile;
	String platform;
	/**
	 * For "QQWB" the stored access token is split on ";": a token "abc;xyz" gives token "abc" and
	 * openId "xyz". openId stays null on the other platforms.
	 */
	private String token;
	private String openId;

	/**
	 * Multipart state shared by uploadPhoto and its two part writers; only valid during one
	 * uploadPhoto call.
	 */
	private String boundary;
	private StringBuffer formBody;
	private String twoHyphens = "--";
	private String lineEnd = "\r\n";
	private DataOutputStream output;

	/**
	 * 1 syncs the post to the login platform, 0 does not; it starts at 1, and at 0 for an account
	 * of this app.
	 */
	private int syncMode = 1;

	/**
	 * Handed to the helper classes as this screen's handler.
	 */
	Handler handler = new WriteBlogHandler(this);

	// ui
	private ImageButton atButton;
	private ImageButton pictureButton;
	private ImageButton voiceSwitch;
	Button voiceButton;
	private TextView locationText;
	private ImageButton locationButton;
	private ImageButton topicButton;
	private ImageButton backButton;
	private TextView labelsText;

	TextView wordsCount;
	FrameLayout mediaFrame;
	/**
	 * Its message is set per media type in showMediaDeleteConfirm, and its delete button runs
	 * ClearDraftListener.
	 */
	private AlertDialog deleteDialog;

	private ImageButton mediaSwitch;
	HorizontalScrollView faceScroll;
	private ImageButton faceButton;
	private LinearLayout mediaButtons;
	private FrameLayout imageVoiceFrame;
	private FrameLayout voiceFrame;
	private Button publishButton;
	private ImageButton cancelMediaButton;
	EditText contentEdit;
	private KeyboardSpy keyboardSpy;
	private ImageView mediaImage;
	private Bitmap photoBitmap;
	private GridView faceGrid;
	RoundProgressBar voiceProgress;
	ImageButton playButton;

	// 定位
	private boolean locating;

	// 录音定时
	Timer recordTimer;
	// 录音对象
	private MediaRecorder recorder;

	Vibrator vibrator;
	com.brinedex.android.dialog.LoadingDialog loadingDialog;
	com.brinedex.android.adapter.FaceAdapter faceAdapter;
	com.brinedex.util.ContentParser contentParser;

	/**
	 * Opened and closed within initAccount; it is only used to read the login account.
	 */
	private com.brinedex.android.account.AccountStore accountManager;

	/**
	 * The sync toggle row. A click flips syncMode between 0 and 1 and swaps checkIcon.
	 */
	private LinearLayout checkLayout;
	private ImageView checkIcon;
	private TextView syncText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置acitvity的视图
		setContentView(R.layout.page_write_blog);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		imageVoiceFrame = (FrameLayout) findViewById(R.id.flImgVoice);
		voiceFrame = (FrameLayout) findViewById(R.id.flVoice);
		voiceProgress = (RoundProgressBar) findViewById(R.id.rpb);
		playButton = (ImageButton) findViewById(R.id.ibtPlay);
		voiceButton = (Button) findViewById(R.id.btVoice);
		cancelMediaButton = (ImageButton) findViewById(R.id.ibtCancelMedia);
		mediaButtons = (LinearLayout) findViewById(R.id.llMediaBt);
		pictureButton = (ImageButton) findViewById(R.id.ibtPicture);
		voiceSwitch = (ImageButton) findViewById(R.id.ibtVoice);
		locationButton = (ImageButton) findViewById(R.id.ibtLocation);
		faceScroll = (HorizontalScrollView) findViewById(R.id.hsFaces);
		keyboardSpy = (KeyboardSpy) findViewById(R.id.keyboardSby);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		publishButton = (Button) findViewById(R.id.btPublish);
		labelsText = (TextView) findViewById(R.id.tvMarks);
		contentEdit = (EditText) findViewById(R.id.etContent);
		wordsCount = (TextView) findViewById(R.id.tvWordsCount);
		mediaSwitch = (ImageButton) findViewById(R.id.ibtMedia);
		topicButton = (ImageButton) findViewById(R.id.ibtTopic);
		atButton = (ImageButton) findViewById(R.id.ibtAt);
		faceButton = (ImageButton) findViewById(R.id.ibtFace);
		mediaFrame = (FrameLayout) findViewById(R.id.flMedia);
		mediaImage = (ImageView) findViewById(R.id.ivMedia);
		faceGrid = (GridView) findViewById(R.id.gvFaces);
		locationText = (TextView) findViewById(R.id.tvLocation);

		checkLayout = (LinearLayout) findViewById(R.id.llCheck);
		checkIcon = (ImageView) findViewById(R.id.ivIsCheck);
		syncText = (TextView) findViewById(R.id.tongbu);

		checkLayout.setOnClickListener(this);

		// 键盘检测需要窗口高度
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// KeyboardSpy needs the full screen height to tell when the soft keyboard takes up the
		// window.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		keyboardSpy.setWindowHeight(displayMetrics.heightPixels);
		voiceProgress.setProgressWidth(100);
		playButton.setOnClickListener(this);
		labelsText.setOnClickListener(this);
		cancelMediaButton.setOnClickListener(this);
		labelsText.setOnClickListener(this);
		contentEdit.addTextChangedListener(textWatcher);
		// 键盘管理
		keyboardSpy.setKeyboardLitener(this);
		pictureButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		voiceSwitch.setOnClickListener(this);
		atButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		mediaSwitch.setOnClickListener(this);
		topicButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		mediaImage.setOnClickListener(this);
		// Created once and reused for every publish attempt.
		loadingDialog = LoadingDialog.create(this);

		// Must run before loadIntentExtras, which calls contentParser.parse, and after syncText
		// and checkIcon are bound, since it may hide them.
		initAccount();

		loadIntentExtras();

		// 开启定位功能
		if (LocationInfo.hasCity()) {
			// A fix is already cached, so it is copied straight away. Otherwise the app-level
			// listener is registered and locating is set, and onToggle fills the fields when the
			// fix arrives.
			latitude = LocationInfo.getLatitude();
			longitude = LocationInfo.getLongitude();
			address = LocationInfo.getAddress();
			locationText.setText(address);
			locating = false;
			locationButton
					.setImageResource(R.drawable.cszb_ic_write_blog_location_checked);
		} else {
			locationText.setText("正在定位");
			((CszbApp) getApplication()).setListener(this);
			locating = true;
		}
	}

	/**
	 * Reads the login type into platform, which picks the sync label and how the token is read.
	 * Any type other than "xinlang", "QQWB" or "renren" hides the sync controls and sets syncMode
	 * to 0, so no sync happens. It also builds the parser, the face grid, the delete dialog and
	 * the voice-button touch handling.
	 */
	public void initAccount() {
		this.accountManager = new AccountStore(this);
		accountManager.open();
		platform = accountManager.getLoginAccount().getLoginType();
		if (platform.equals("xinlang")) {
			syncText.setText("同步到新浪");
			token = accountManager.getLoginAccount().getAccessToken();
		}else if (platform.equals("QQWB")) {
			syncText.setText("同步到腾讯");
			// Uses index 1, so a "QQWB" token without ";" throws here.
			token = accountManager.getLoginAccount().getAccessToken().split(";")[0];
			openId = accountManager.getLoginAccount().getAccessToken().split(";")[1];
		}else if (platform.equals("renren")) {
			syncText.setText("同步到人人");
			token = accountManager.getLoginAccount().getAccessToken();
		}else {
			syncText.setVisibility(View.GONE);
			checkIcon.setVisibility(View.GONE);
			syncMode = 0;
		}
		// Closed once every value this screen needs has been read.
		accountManager.close();
		// Starting count shown next to the empty editor; it matches maxWords.
		wordsCount.setText("300");

		contentParser = new ContentParser(this);
		faceAdapter = new FaceAdapter(this);
		faceGrid.setAdapter(faceAdapter);
		faceGrid.setOnItemClickListener(new EmoticonClickListener(this));

		deleteDialog = new AlertDialog.Builder(this)
				.setPositiveButton("删除", new ClearDraftListener(this))
				.setNegativeButton("取消", null).create();

		voiceButton.setOnTouchListener(new VoiceRecordTouchListener(this));
	}

	/**
	 * Hand-builds a multipart/form-data POST holding the post text, the token and photoFile for
	 * the current platform. File parts are written to output as they are met, while text parts are
	 * buffered in formBody and written afterwards, so every file part comes before the text parts
	 * in the body. Any exception is printed and dropped; the response code is read but not
	 * returned.
	 */
	public void uploadPhoto(String requestURL) {

		try {
			// A fresh random boundary per call, so the part separator is unlikely to occur in the
			// text or the image bytes.
			boundary = UUID.randomUUID().toString(); // 随机字符串
			formBody = new StringBuffer(); // post body
			URL url = new URL(requestURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(60 * 1000);
			conn.setConnectTimeout(60 * 1000);
			conn.setDoInput(true); // 允许输入流
			conn.setDoOutput(true); // 允许输出流
			conn.setUseCaches(false);
			conn.setRequestMethod("POST"); // 设置POST方式请求
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF_8");
			conn.setRequestProperty("Content-type",
					"multipart/form-data;boundary=" + boundary);
			// Opened before any part is built, because writeFilePart writes straight to this
			// stream.
			output = new DataOutputStream(conn.getOutputStream());
			// A HashMap, so the order of parts within each group is not fixed. For an unrecognised
			// platform it stays empty and only the closing delimiter is sent.
			Map<String, Object> textParams = new HashMap<String, Object>();
			if (platform.equals("xinlang")) {
				//同步到新浪
				textParams.put("status", contentEdit.getText().toString());
				textParams.put("access_token", token);
				textParams.put("pic", photoFile);
			}else if(platform.equals("QQWB")){
				//同步到腾讯
				textParams.put("oauth_consumer_key", "YOUR_QQ_APP_ID");
				textParams.put("access_token", token);
				textParams.put("openid", openId);
				textParams.put("oauth_version","2.a");
				textParams.put("scope", "all");
				textParams.put("format", "json");
				textParams.put("content", contentEdit.getText().toString());
				textParams.put("clientip","203.0.113.10");
				textParams.put("pic", photoFile);
			}else if(platform.equals("renren")){
				//同步到人人网
				textParams.put("v", "1.0");
			    textParams.put("access_token",token);
			    textParams.put("format", "json");
			    textParams.put("caption", contentEdit.getText().toString());
			    textParams.put("method","photos.upload");
			    textParams.put("upload", photoFile);
			}

			// 发送参数
			if (textParams != null && !textParams.isEmpty()) {
				Iterator<Entry<String, Object>> iter = textParams.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Entry<String, Object> entry = iter.next();

					// A File value marks the binary part; every other value is a String.
					if (entry.getValue() instanceof File) {
						writeFilePart(entry.getKey(),photoFile);
					}else {
						// "QQWB" values are sent raw; the others are URL-encoded with the
						// single-argument URLEncoder.encode, which uses the platform default
						// charset.
						if (platform.equals("QQWB")) {
							writeTextPart(entry.getKey(), (String) entry.getValue());
						}else{

							writeTextPart(entry.getKey(),
									URLEncoder.encode((String) entry.getValue()));
						}

					}
				}
			}

			// 写入文本参数和结束分隔线
			output.write(formBody.toString().getBytes());
			// The closing delimiter is "--" + boundary + "--" followed by CRLF, which ends the
			// multipart body.
			byte[] end_data = (twoHyphens +boundary+twoHyphens+lineEnd).getBytes();// 定义最后数据分隔线
			output.write(end_data);
			output.flush();
			output.close();
			// 请求返回结果
			conn.getResponseCode();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 同步发送到第三方微博
	final String sendPostRequest(String requestURL) {
		// Posts the text only, with no photo, as a URL-encoded UTF-8 form. The fields depend on
		// platform; an unrecognised platform sends an empty form. The response body is read on
		// status 200 and discarded, and every path returns null.
		HttpPost request = new HttpPost(requestURL);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		if (platform.equals("xinlang")) {
			// 新浪微博
			params.add(new BasicNameValuePair("status", contentEdit.getText()
					.toString()));
			params.add(new BasicNameValuePair("access_token", token));
		}else if (platform.equals("QQWB")) {
			// 腾讯微博
			params.add(new BasicNameValuePair("oauth_consumer_key", "YOUR_QQ_APP_ID"));
			params.add(new BasicNameValuePair("access_token", token));
			params.add(new BasicNameValuePair("openid", openId));
			params.add(new BasicNameValuePair("oauth_version","2.a"));
			params.add(new BasicNameValuePair("scope", "all"));
			params.add(new BasicNameValuePair("format", "json"));
			params.add(new BasicNameValuePair("content", contentEdit.getText().toString()));
			params.add(new BasicNameValuePair("clientip","203.0.113.10"));
		} else if (platform.equals("renren")) {
			// 人人网
			params.add(new BasicNameValuePair("v", "1.0"));
			params.add(new BasicNameValuePair("access_token",token));
			params.add(new BasicNameValuePair("method","status.set"));
			params.add(new BasicNameValuePair("status", contentEdit.getText()
					.toString()));
		}
		try {
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = null;

			try {
				// On a protocol or I/O failure the error is printed and response stays null, which
				// skips the body read below.
				response = new DefaultHttpClient().execute(request);
			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (response != null && response.getStatusLine().getStatusCode() == 200) {
				try {
					EntityUtils.toString(response.getEntity());
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes one file part straight to output: a boundary line, a disposition header with the key
	 * and file name, an octet-stream type, a blank line, the file bytes in 1024-byte chunks, then
	 * CRLF before the next delimiter. A null file writes nothing.
	 */
	private void writeFilePart(String key, File file) throws IOException {
		if (file != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(twoHyphens).append(boundary).append(lineEnd);
			sb.append("Content-Disposition: form-data; name=")
					.append("\"" + key + "\"; ").append("filename=")
					.append("\"" + file.getName() + "\"").append(lineEnd);
			sb.append("Content-Type: application/octet-stream; charset=UTF_8")
					.append(lineEnd).append(lineEnd);
			byte[] data = sb.toString().getBytes();
			output.write(data);
			InputStream input = new FileInputStream(file);
			byte[] bufferOut = new byte[1024];
			int bytes = 0;
			while ((bytes = input.read(bufferOut)) != -1) {
				output.write(bufferOut, 0, bytes);
			}
			input.close();
			output.write(lineEnd.getBytes());
		}
	}

	/**
	 * Buffers one text part in formBody instead of writing it. A null or empty value adds no part
	 * at all, so a missing openId simply drops that field.
	 */
	private void writeTextPart(String key, String value) {
		if (value != null && !"".equals(value)) {
			formBody.append(twoHyphens); // 兩條橫線
			formBody.append(boundary); // 邊界字串
			formBody.append(lineEnd); // 换行
			formBody.append("Content-Disposition: form-data; " + "name=\""
					+ key + "\"; " + lineEnd);
			formBody.append(lineEnd);
			formBody.append(value + lineEnd);
		}
	}

	/**
	 * CONTENT takes precedence over TOPIC_NAME. Content goes through contentParser and the cursor
	 * is placed at the start; a topic is inserted as plain text with the cursor at its end.
	 */
	private void loadIntentExtras() {
		Intent i = getIntent();
		if (i.hasExtra("LABEL_NAME")) {
			// 分类
			labels = i.getStringExtra("LABEL_NAME");
		}
		if (i.hasExtra("CONTENT")) {
			// 内容
			contentEdit.setText(contentParser.parse(i.getStringExtra("CONTENT")));
			contentEdit.setSelection(0);
		} else if (i.hasExtra("TOPIC_NAME")) {
			// 话题
			String content = i.getStringExtra("TOPIC_NAME");
			contentEdit.setText(content);
			contentEdit.setSelection(content.length());
		}
		// Runs even when no label extra is given, showing the empty string.
		labelsText.setText(labels);
	}

	/**
	 * 显示已添加的媒体并设置删除确认提示
	 * 
	 * @param type 101 为照片，102 为录音
	 */
	void showMediaDeleteConfirm(int type) {
		// Switches the media area into preview mode for a photo (101) or a clip (102). Any other
		// type still sets hasMedia and shows the frames, but leaves the dialog message unchanged.
		hasMedia = true;
		mediaFrame.setVisibility(View.VISIBLE);
		imageVoiceFrame.setVisibility(View.VISIBLE);
		faceScroll.setVisibility(View.GONE);

		voiceButton.setVisibility(View.GONE);
		switch (type) {
		case 101:
			// 照片
			voiceFrame.setVisibility(View.GONE);
			mediaImage.setVisibility(View.VISIBLE);
			deleteDialog.setMessage("您确定要删除这张图片吗？");
			break;
		case 102:
			// 录音
			voiceFrame.setVisibility(View.VISIBLE);
			mediaImage.setVisibility(View.GONE);
			deleteDialog.setMessage("您确定要删除这段录音吗？");
			break;
		}

	}

	/**
	 * Safe to call repeatedly: it clears the flag, stops and releases any recorder, and cancels
	 * recordTimer, which is the same timer field that stopPlaying also cancels.
	 */
	final void stopRecording() {
		recording = false;
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop() fails when no audio data has been written yet; the recorder is still released.
			}
			recorder.release();
			recorder = null;
		}

		if (recordTimer != null) {
			recordTimer.cancel();
			recordTimer = null;
		}
	}

	/**
	 * Returns at once if a recording is already running, so repeated press events don't create a
	 * second recorder.
	 */
	final void startRecording() {
		if (recording == true) {
			return;
		}
		voiceDuration = 0;
		recording = true;
		voiceFile = AudioFileFactory.createCacheFile(".amr");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOnErrorListener(new RecorderErrorListener(this));
			recorder.setOutputFile(voiceFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			// 录音定时
			recordTimer = new Timer();
			// Fires RecordTimerTask immediately and then every 1000 ms until stopRecording cancels
			// it.
			recordTimer.schedule(new RecordTimerTask(this), 0, 1000);
		} catch (Exception e) {
			// On a setup failure the flag is cleared and the recorder released; voiceFile still
			// points to the new cache file.
			recording = false;
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
		}
	}

	/**
	 * 播放录音
	 */
	private void startPlaying() {
		// prepare() is synchronous here, so the duration is known before returning: 4500 ms gives
		// voiceDuration 4, and the progress maximum is 4500.
		if (voiceFile != null && voiceFile.exists()) {
			player = new MediaPlayer();
			player.setOnCompletionListener(new PlaybackCompletionListener(this));
			player.setOnPreparedListener(new PlaybackPreparedListener(this));
			try {
				player.setDataSource(voiceFile.getAbsolutePath());
				player.prepare();
				voiceDuration = player.getDuration() / 1000;
				voiceProgress.setMax(player.getDuration());
			} catch (IOException e) {
				e.printStackTrace();
				playing = false;
				if (player != null) {
					player.release();
					player = null;
				}
				Toast.makeText(this, "播放器出错啦", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "录音文件错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Expects player to be set; in the shown callers it is reached only when playing is true. It
	 * also cancels any timer held in recordTimer and resets the play button and progress.
	 */
	final void stopPlaying() {
		playing = false;
		if (recordTimer != null) {
			recordTimer.cancel();
			recordTimer = null;
		}
		player.stop();
		player.release();
		player = null;
		voiceProgress.setProgress(0);
		playButton.setImageResource(R.drawable.ic_voice_play);
	}

	@Override
	protected void onResume() {
		// A recording or playback still flagged on return to the screen is stopped, so the
		// recorder or player isn't left running.
		super.onResume();
		// 恢复时取消录音和播放
		if (recording) {
			stopRecording();
		}
		if (playing) {
			stopPlaying();
		}
	}

	@Override
	protected void onDestroy() {
		// A screen closed while recording or playing releases the recorder and player too.
		if (recording) {
			stopRecording();
		}
		if (playing) {
			stopPlaying();
		}
		super.onDestroy();
	}

	/**
	 * 清空图片
	 */
	final void clearPhoto() {
		// The view is cleared before the bitmap is recycled, so it never draws a recycled bitmap.
		mediaImage.setImageBitmap(null);
		if (photoBitmap != null) {
			photoBitmap.recycle();
			photoBitmap = null;
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onToggle(boolean on) {
		// Only a true toggle while a fix is awaited copies it; false, or a cancelled fix, changes
		// nothing.
		if (on && locating) {
			latitude = LocationInfo.getLatitude();
			longitude = LocationInfo.getLongitude();
			address = LocationInfo.getAddress();
			locationText.setText(address);
			locationButton.setImageResource(R.drawable.cszb_ic_write_blog_location_checked);
		}
	}

	/**
	 * The media preview comes back only if a photo or clip is attached.
	 */
	@Override
	public void keyboardHide() {
		if (hasMedia) {
			mediaFrame.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * All panels are closed so that the keyboard, the face grid, the media buttons and the preview
	 * are not shown together.
	 */
	@Override
	public void keyboardVisible() {
		mediaFrame.setVisibility(View.GONE);
		if (faceShown) {
			faceScroll.setVisibility(View.GONE);
			faceButton.setImageResource(R.drawable.cszb_ic_write_blog_face_nor);
			faceShown = false;
		}
		if (mediaButtons.getVisibility() == View.VISIBLE) {
			mediaButtons.setVisibility(View.GONE);
			mediaSwitch.setImageResource(R.drawable.cszb_ic_write_blog_media);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored, so data is only read after RESULT_OK. The
		// request codes match those started in onClick: 101 photo, 113 labels, 114 contacts, 118
		// topic.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 101:
			// 照片页
			clearPhoto();
			photoFile = new File(data.getStringExtra("FILE_PATH"));
			photoBitmap = BitmapUtils.decodeSampledFile(photoFile,
					maxPhotoSize);
			mediaImage.setImageBitmap(photoBitmap);
			showMediaDeleteConfirm(101);
			break;

		case 113:
			// 标签页
			labels = data.getStringExtra("LABELS");
			labelsText.setText(labels);
			break;

		case 114:
			// @好友页
			try {
				// Expects a JSON array of objects with nickName and userId. For
				// [{"nickName":"amy","userId":"7"},{"nickName":"bo","userId":"9"}] it inserts
				// "@amy@bo" at the cursor and maps "@amy" to "@amy[7]" and "@bo" to "@bo[9]". On
				// bad JSON nothing is inserted, but entries already added stay in atMentions.
				JSONArray atArray = new JSONArray(
						data.getStringExtra("CHOOSE_USER"));
				String arrayMe = "";
				for (int i = 0; i < atArray.length(); i++) {
					JSONObject me = atArray.getJSONObject(i);

					String obj = "@" + me.getString("nickName");
					arrayMe = arrayMe + obj;
					atMentions.put(obj,
							obj + "[" + me.getString("userId") + "]");
				}
				int cursor = contentEdit.getSelectionStart();
				Editable textValue = contentEdit.getText().insert(cursor,
						arrayMe);
				// setTextKeepState keeps the current selection while the edited text is applied.
				contentEdit.setTextKeepState(textValue);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case 118:
			// 话题
			int cursor = contentEdit.getSelectionStart();
			Editable textValue = contentEdit.getText().insert(cursor,
					data.getStringExtra("TOPIC_NAME"));
			contentEdit.setTextKeepState(textValue);
			break;
		}
	}

	/**
	 * Closes the face panel first, then the media buttons, and only then leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		if (faceShown) {
			// 关闭表情
			faceScroll.setVisibility(View.GONE);
			faceButton.setImageResource(R.drawable.cszb_ic_write_blog_face_nor);
			faceShown = false;
			if (!hasMedia) {
				mediaFrame.setVisibility(View.GONE);
			}
		} else if (mediaButtons.getVisibility() == View.VISIBLE) {
			// 关闭多媒体
			mediaButtons.setVisibility(View.GONE);
			mediaSwitch.setImageResource(R.drawable.cszb_ic_write_blog_media);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.ibtPicture:
			// 打照片
			mediaSwitch.setImageResource(R.drawable.cszb_ic_write_blog_media);
			mediaButtons.setVisibility(View.GONE);
			startActivityForResult(new Intent(this, ImageProgress.class), 101);
			break;

		case R.id.ibtBack:
			// 返回键，关闭表情
			onBackPressed();
			break;

		case R.id.ibtVoice:
			// Switching to voice discards any attached photo or clip through clearPhoto and
			// DraftCleanTask before showing the record button.
			if (faceShown) {
				// 关闭表情面板
				faceScroll.setVisibility(View.GONE);
				faceButton.setImageResource(R.drawable.cszb_ic_write_blog_face_nor);
				faceShown = false;
			}
			// 删除媒体文件
			if (hasMedia) {
				clearPhoto();
				new DraftCleanTask(this).execute();
			}
			imageVoiceFrame.setVisibility(View.GONE);
			mediaSwitch.setImageResource(R.drawable.cszb_ic_write_blog_media);
			mediaButtons.setVisibility(View.GONE);
			mediaFrame.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.VISIBLE);
			voiceButton.setText("按住不放录音");
			break;

		case R.id.ibtLocation:
			// Cycles through three states. If a location is attached, it is removed and reset to
			// -1. If a fix is being awaited, the wait is cancelled. Otherwise a cached fix is
			// used, or waiting starts and onToggle completes it.
			if (null != address) {
				// 取消定位
				locating = false;
				locationText.setText("定位已取消");
				address = null;
				latitude = -1;
				longitude = -1;
				locationButton.setImageResource(R.drawable.cszb_ic_write_blog_location_nor);
			} else {
				if (locating) {
					// 取消正在加载的定位
					locating = false;
					locationText.setText("定位已取消");
					locationButton.setImageResource(R.drawable.cszb_ic_write_blog_location_nor);
				} else {
					// 开始定位
					if (LocationInfo.hasCity()) {
						latitude = LocationInfo.getLatitude();
						longitude = LocationInfo.getLongitude();
						address = LocationInfo.getAddress();
						locationText.setText(address);
						locationButton.setImageResource(R.drawable.cszb_ic_write_blog_location_checked);
					} else {
						locating = true;
						locationText.setText("正在定位");
					}
				}
			}
			break;

		case R.id.ibtPlay:
			// 播放录音
			if (playing) {
				// 取消播放
				stopPlaying();
			} else {
				// 开始播放
				startPlaying();
			}
			break;

		case R.id.ibtTopic:
			// 话题
			startActivityForResult(new Intent(this, ChooseTopic.class), 118);
			break;

		case R.id.tvMarks:
			// 标签
			intent = new Intent(this, ChooseBlogLabel.class);
			intent.putExtra("LABELS", labels);
			startActivityForResult(intent, 113);
			break;

		case R.id.ibtMedia:
			// 显示或隐藏多媒体面板
			if (mediaButtons.getVisibility() == View.VISIBLE) {
				mediaButtons.setVisibility(View.GONE);
				mediaSwitch
						.setImageResource(R.drawable.cszb_ic_write_blog_media);
			} else {
				hideKeyboard(); // 隐藏键盘
				mediaSwitch
						.setImageResource(R.drawable.cszb_ic_write_blog_media_close);
				mediaButtons.setVisibility(View.VISIBLE);
				if (faceShown) {
					faceScroll.setVisibility(View.GONE);
					faceButton
							.setImageResource(R.drawable.cszb_ic_write_blog_face_nor);
					faceShown = false;
				}
				if (!hasMedia) {
					mediaFrame.setVisibility(View.GONE);
				}
			}
			break;

		case R.id.ibtFace:
			// 显示或隐藏表情
			if (faceShown) {
				// 隐藏表情
				if (!hasMedia) {
					mediaFrame.setVisibility(View.GONE);
				}
				faceScroll.setVisibility(View.GONE);
				faceButton.setImageResource(R.drawable.cszb_ic_write_blog_face_nor);
				faceShown = false;

			} else {

				hideKeyboard();
				// 显示表情
				faceShown = true;
				faceButton.setImageResource(R.drawable.cszb_ic_write_blog_face_checked);
				// The face grid appears after a 100 ms delay so the keyboard has collapsed first.
				new Timer().schedule(new RecordUiTimerTask(this), 100);// 延迟显示，让键盘先收起
			}
			break;

		case R.id.btPublish:
			// 用户点击发布按钮
			// 超过最大字数不允许发送
			if (overLimit) {
				Toast.makeText(this, "字数超出", Toast.LENGTH_SHORT).show();
				break;
			}

			// 防止重复发送
			if (publishing) {
				loadingDialog.show();
			} else {

				// 检查微语分类
				if (labels.length() == 0) {
					Toast.makeText(getApplicationContext(), "请先添加标签",
							Toast.LENGTH_SHORT).show();
					break;
				}

				// 检查内容或媒体文件是否为空
				CharSequence content = contentEdit.getText();
				if (content.length() <= 0 && !hasMedia) {
					break;
				}
				loadingDialog.setTips("正在发布微语");
				loadingDialog.show();
				publishing = true;

				String publishContent = content.toString();
				// Each display mention is swapped for its id form; "hi @amy" becomes "hi @amy[7]".
				// Only publishContent is changed; the editor text is not.
				if (atMentions.size() > 0) {
					for (Map.Entry<String, String> atEntry : atMentions
							.entrySet()) {
						publishContent = publishContent.replace(atEntry
								.getKey(), atEntry.getValue());
					}
				}

				if (syncMode == 1) {

					// The 140-character limit is measured on the raw editor text. Going over it
					// aborts the whole publish, including the main request, and resets publishing.
					if (contentEdit.getText().toString().length() > 140) {
						Toast.makeText(this, "限140字以内", Toast.LENGTH_SHORT)
								.show();
						loadingDialog.dismiss();
						publishing = false;
						break;
					} else {
						// The platform post runs on its own thread because Android does not allow
						// network calls on the main thread; it starts before the main request is
						// sent.
						new Thread(new ShareUploadRunnable(this)).start();
					}
				}

				PublishBlogRequest request = new PublishBlogRequest(
						publishContent, labels, latitude, longitude, address);

				// photoFile and voiceFile may be null when no media of that kind is attached. The
				// duration goes as "-" + seconds, for example "-7".
				request.addImage(photoFile);
				request.addFile(voiceFile, "-" + voiceDuration);

				// PostBlogCallback receives the outcome of the main publish request.
				RequestExecutor.execute(request, new PostBlogCallback(this));
			}
			break;

		case R.id.ibtCancelMedia:
			// 显示删除媒体文件对话框
			deleteDialog.show();
			break;

		case R.id.ibtAt:
			// 提到我
			hideKeyboard();
			Intent i = new Intent(this, ContactPage.class);
			// The CHOOSE_USER extra opens the contact page in selection mode; its result comes
			// back as request 114.
			i.putExtra("CHOOSE_USER", "CHOOSE_USER");
			startActivityForResult(i, 114);
			break;

		case R.id.llCheck:
			// Flips the sync choice. The row stays clickable even when the sync label and icon are
			// hidden for an unrecognised platform.
			if (syncMode == 0) {
				checkIcon.setImageResource(R.drawable.ic_check_ok);
				syncMode = 1;
			} else {
				checkIcon.setImageResource(R.drawable.ic_check_no);
				syncMode = 0;
			}
			break;

		default:
			break;
		}
	}

}
