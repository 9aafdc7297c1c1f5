/*
 * Chat screen for a private conversation with one user. onCreate reads the target id and name,
 * loads the message list, registers a receiver for the "PrivateMsgDetail_message" action, and
 * creates the voice recorder. inputMode works as a small state machine over text, emoji, image,
 * voice and media-chooser panels, moved by onClick and switchInputMode. Sending goes through
 * sendCurrent, which may route a digit reply to the news list; otherwise sendMessage builds one
 * SendPrivateMsgRequest with the text and any pending image or voice file. The static isVisible
 * and targetUserId let other code see which chat is open.
 */
package com.brinedex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.widget.FaceView;
import com.brinedex.android.widget.KeyboardSpy;
import com.brinedex.android.adapter.PrivateMsgAdapter;
import com.brinedex.android.model.PrivateMsg;
import com.brinedex.android.request.SendPrivateMsgRequest;
import com.brinedex.app.FileUtils;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.util.AudioFileFactory;
import com.brinedex.util.BitmapUtils;
import com.brinedex.util.ContentParser;
import com.brinedex.util.VoiceRecorder;

import java.io.File;
import java.util.Timer;

public class PrivateMsgDetail extends LoginRequiredActivity implements
		View.OnClickListener {

	/**
	 * 用来记录当前页面是否处于显示状态
	 */
	public static boolean isVisible = false;
	
	/**
	 * Static, so it is shared by every instance. It is overwritten only when the launching intent
	 * carries both USER_ID and USER_NAME; otherwise the earlier value is kept.
	 */
	public static String targetUserId = "";
	
	private final int MODE_NORMAL = 0;
	private final int MODE_FACE = 1;
	private final int MODE_IMAGE = 2;
	private final int MODE_VOICE = 3;
	private final int MODE_MEDIA = 4;
	private ImageButton backButton;
	ImageButton mediaButton;// 输入模式切换按钮
	private ImageButton faceButton;// 表情按钮
	private ImageButton voiceModeButton;// 音频按钮
	private ImageButton imageButton;// 图片按钮
	private ImageButton cancelImageButton;// 取消图片按钮
	private ImageButton personalCenterButton;// 个人中心按钮
	TextView titleView;// 标题
	private ListView messageList;
	EditText messageInput;// 输入框
	private Button sendButton;// 发送按钮
	Button recordButton; //提示信息框
	private ImageView previewImage;// 图片预览框
	LinearLayout writePanel;// 输入框面板
	LinearLayout mediaPanel;// 输入模式面板
	private LinearLayout imagePanel;// 图片预览面板
	/**
	 * Holds one of the MODE_ constants; it decides what switchInputMode undoes.
	 */
	int inputMode = 0;// 输入模式
	private File imageFile;
	private File voiceFile;
	private Bitmap previewBitmap;
	ContentParser mediaHelper;
	
	private Intent pickerIntent;

	FaceView faceView;
	Timer timer;
	private KeyboardSpy keyboardSpy;

	PrivateMsgAdapter messageAdapter;
	String draft = "";
	/**
	 * Set true when a request is sent; sendMessage refuses to send again while it is true.
	 */
	boolean isSending = false;
	/**
	 * When true, the record button sends instead of recording; leaving voice mode clears it.
	 */
	boolean isVoiceReady = false;
	/**
	 * Appended after a "-" as the name argument of addFile for the voice attachment.
	 */
	int voiceIndex = 0;
	VoiceRecorder voiceRecorder;

	private PrivateMsgUserReceiver messageReceiver;

	Handler handler = new PrivateMsgHandler(PrivateMsgDetail.this);

	/**
	 * 切换多媒体输入模式
	 */
	final void switchInputMode() {
		// From normal mode, the media button opens the chooser: the keyboard is hidden and the
		// icon becomes cancel. From any other mode it returns to normal, and any pending image or
		// voice file is deleted, so it is never sent.
		switch (inputMode) {
		case MODE_NORMAL:
			hideKeyboard();
			inputMode = MODE_MEDIA;
			mediaButton.setImageResource(R.drawable.ic_cancel);
			mediaPanel.setVisibility(View.VISIBLE);
			writePanel.setVisibility(View.GONE);
			break;
		case MODE_FACE:
			mediaButton.setImageResource(R.drawable.ic_add);
			inputMode = MODE_NORMAL;
			mediaPanel.setVisibility(View.GONE);
			faceView.setVisibility(View.GONE);
			writePanel.setVisibility(View.VISIBLE);
			break;
		case MODE_IMAGE:
			// 图片模式下，点击多媒体按钮，取消图片，回到正常模式
			mediaButton.setImageResource(R.drawable.ic_add);
			inputMode = MODE_NORMAL;
			mediaPanel.setVisibility(View.GONE);
			imagePanel.setVisibility(View.GONE);
			writePanel.setVisibility(View.VISIBLE);
			// 删除预览的图片
			if (imageFile != null && imageFile.exists()) {
				imageFile.delete();
			}
			imageFile = null;
			break;
		case MODE_VOICE:
			isVoiceReady = false;
			mediaButton.setImageResource(R.drawable.ic_add);
			inputMode = MODE_NORMAL;
			writePanel.setVisibility(View.VISIBLE);
			recordButton.setVisibility(View.GONE);
			if (voiceFile != null && voiceFile.exists()) {
				voiceFile.delete();
			}
			voiceFile = null;
			break;
		case MODE_MEDIA:
			mediaButton.setImageResource(R.drawable.ic_add);
			inputMode = MODE_NORMAL;
			mediaPanel.setVisibility(View.GONE);
			writePanel.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 发送当前信息
	 */
	private void sendMessage(String content) {
		// Sends only when no send is in flight and there is text or an attachment. Text, image and
		// voice all go in one request.
		if (!isSending && (content.length() > 0 || imageFile != null || voiceFile != null)) {
			isSending = true;
			Toast.makeText(getApplicationContext(), "正在发送",
					Toast.LENGTH_SHORT).show();
			SendPrivateMsgRequest request = new SendPrivateMsgRequest(
					targetUserId, content);
			request.addImage(imageFile);
			request.addFile(voiceFile, "-" + voiceIndex);
			RequestExecutor.execute(request, new PrivateMsgSendCallback(this));
		}
	}

	private boolean hasUserExtras(Intent intent) {
		// Both extras are required; with only one present, the title and targetUserId are left as
		// they were.
		return intent.hasExtra("USER_ID") && intent.hasExtra("USER_NAME");
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * The typed digit opens the news list and is cleared from the input; it is not sent as a
	 * message.
	 */
	private void openNewsList(Intent intent) {
		intent.setClass(this, PushNewsListPage.class);
		startActivity(intent);
		messageInput.setText("");
	}

	private void sendCurrent() {
		String content = messageInput.getText().toString().trim();
		// Item 0 of the adapter is checked for a special remark. Only while it carries that marker
		// do the replies "1" to "6" open a news category. Any other text is sent normally.
		PrivateMsg message = (PrivateMsg) messageAdapter.getItem(0);
		Intent intent = new Intent();
		if(message != null && message.getRemark() != null && message.getRemark().equals("_—repay—_")) {
			if(content.equals("1")) {
				intent.putExtra("class", "中国热点");
				openNewsList(intent);
			} else if(content.equals("2")) {
				intent.putExtra("class", "体育");
				openNewsList(intent);
			} else if(content.equals("3")) {
				intent.putExtra("class", "旅游");
				openNewsList(intent);
			} else if(content.equals("4")) {
				intent.putExtra("class", "新歌推荐");
				openNewsList(intent);
			} else if(content.equals("5")) {
				intent.putExtra("class", "科技");
				openNewsList(intent);
			} else if(content.equals("6")) {
				intent.putExtra("class", "汽车");
				openNewsList(intent);
			} else {
				sendMessage(content);
			}
			return;
		}
		sendMessage(content);
}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the image picker (101) is handled. A cancelled pick resets the panels to normal
		// mode without touching imageFile.
		switch (requestCode) {
		case 101:// 选择图片后
			if (resultCode == RESULT_OK) {
				// 展示给用户，等待确定
				String imagePath = data.getStringExtra("FILE_PATH");
				imageFile = new File(imagePath);
				mediaPanel.setVisibility(View.GONE);
				writePanel.setVisibility(View.VISIBLE);
				// A downsampled preview is shown, and the file stays pending until the user sends
				// or cancels.
				previewBitmap = BitmapUtils.decodeSampledFile(imageFile, 90000);
				previewImage.setImageBitmap(previewBitmap);
				imagePanel.setVisibility(View.VISIBLE);
			} else {
				inputMode = MODE_NORMAL;
				mediaButton.setImageResource(R.drawable.ic_add);
				mediaPanel.setVisibility(View.GONE);
				writePanel.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Always returns RESULT_OK with an empty intent, whether or not anything was sent.
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Discards the pending image and deletes its file, so the next send carries text only.
		case R.id.ibtCancelImage:
			inputMode = MODE_NORMAL;
			mediaButton.setImageResource(R.drawable.ic_add);
			imagePanel.setVisibility(View.GONE);
			if (imageFile != null && imageFile.exists()) {
				imageFile.delete();
			}
			imageFile = null;
			break;
		// Voice mode hides both the write panel and the media panel and shows only the record
		// button.
		case R.id.ibtVoice:
			inputMode = MODE_VOICE;
			mediaPanel.setVisibility(View.GONE);
			writePanel.setVisibility(View.GONE);
			recordButton.setVisibility(View.VISIBLE);
			recordButton.setText("点击说话");
			break;
		case R.id.ibtFace:
			inputMode = MODE_FACE;
			imagePanel.setVisibility(View.GONE);
			mediaPanel.setVisibility(View.GONE);
			writePanel.setVisibility(View.VISIBLE);
			faceView.setVisibility(View.VISIBLE);
			break;
		case R.id.ibtMedia:
			switchInputMode();
			break;
		case R.id.btVoice:
			// The same button cycles: the first tap records into a new .amr cache file (only when
			// an SD card is present), the next tap stops, and once isVoiceReady is true a tap
			// sends.
			if (isVoiceReady) {
				sendCurrent();
			} else {
				if (voiceRecorder.isRecording()) {
					voiceRecorder.stopRecording();
				} else {
					if (FileUtils.isSdCardAvailable()) {
						voiceFile = AudioFileFactory.createCacheFile(".amr");
						voiceRecorder.start(voiceFile);
					} else {
						Toast.makeText(getApplicationContext(),
								"SD卡未插入，无法保存录音文件", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
			break;
		case R.id.ibtImage:
			// The mode is set before the picker opens; the result in onActivityResult decides
			// whether it stays.
			inputMode = MODE_IMAGE;
			pickerIntent = new Intent(this, ImageProgress.class);
			startActivityForResult(pickerIntent, 101);
			break;
		case R.id.ibtBack:
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		case R.id.btSend:
			sendCurrent();
			break;
		case R.id.ibtPersonalCenter:
			// Viewing the target's profile requires a logged-in user; otherwise the login page
			// opens.
			if (CszbApp.getCurrentUserId() == null) {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				intent = new Intent(this, LoginPage.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, PersonalCenter.class);
				intent.putExtra("USER_ID", targetUserId);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_private_msg_detail);

		sendButton = (Button) findViewById(R.id.btSend);// 发送
		recordButton = (Button) findViewById(R.id.btVoice);// 提示框
		faceButton = (ImageButton) findViewById(R.id.ibtFace);// 表情
		imageButton = (ImageButton) findViewById(R.id.ibtImage);// 图片
		voiceModeButton = (ImageButton) findViewById(R.id.ibtVoice);// 音频
		backButton = (ImageButton) findViewById(R.id.ibtBack);// 返回上一个页面
		mediaButton = (ImageButton) findViewById(R.id.ibtMedia);// 切换多媒体输入模式
		titleView = (TextView) findViewById(R.id.tvTitle);// 标题
		messageInput = (EditText) findViewById(R.id.etPrivateMsg);// 输入框
		messageList = (ListView) findViewById(R.id.lvMsg);
		mediaPanel = (LinearLayout) findViewById(R.id.llMedia);// 多媒体输入模式栏
		writePanel = (LinearLayout) findViewById(R.id.llWirte);// 输入框所在行
		imagePanel = (LinearLayout) findViewById(R.id.llImage);// 图片预览栏
		previewImage = (ImageView) findViewById(R.id.ivImage);// 图片预览
		faceView =  (FaceView) findViewById(R.id.faceView);
		personalCenterButton = (ImageButton) findViewById(R.id.ibtPersonalCenter);
		cancelImageButton = (ImageButton) findViewById(R.id.ibtCancelImage);
		keyboardSpy = (KeyboardSpy) findViewById(R.id.keyboardSby);
		mediaHelper = new ContentParser(this);
		
		faceView.setOnFaceSelectedListener(new PrivateMsgEmojiListener(this));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// keyboardSpy compares layout sizes against this full window height.
		keyboardSpy.setWindowHeight(dm.heightPixels);
		keyboardSpy.setKeyboardLitener(new PrivateMsgKeyboardListener(this));
		
		cancelImageButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		mediaButton.setOnClickListener(this);
		voiceModeButton.setOnClickListener(this);
		personalCenterButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		
		// pickerIntent is reused here to hold the launching intent until the picker overwrites it.
		pickerIntent = getIntent();
		if (hasUserExtras(pickerIntent)) {
			targetUserId = pickerIntent.getStringExtra("USER_ID");
			titleView.setText(pickerIntent.getStringExtra("USER_NAME"));
		}

		messageAdapter = new PrivateMsgAdapter(this, targetUserId);
		// Added before setAdapter, since older Android versions allow header views only before the
		// adapter is set.
		messageList.addHeaderView(messageAdapter.createFooterView());
		messageList.setAdapter(messageAdapter);
		messageAdapter.loadMore();
		messageInput.requestFocus();
		
		isVisible = true;
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("PrivateMsgDetail_message");
		messageReceiver = new PrivateMsgUserReceiver(this);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(messageReceiver, filter);
		
		voiceRecorder = new VoiceRecorder(this);
		voiceRecorder.setListener(new PrivateMsgRecordListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(messageReceiver);
		isVisible = false;
	}

	@Override
	protected void onPause() {
		isVisible = false;
		// Releases the recorder on every pause, so no recording continues in the background.
		voiceRecorder.release();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		isVisible = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		isVisible = true;
	}
}
