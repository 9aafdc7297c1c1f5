/*
 * Forwards a blog (a Feed from the intent) with the user's own text, an emoticon panel and a live
 * word count. The activity's package-visible fields are shared with the helper objects it creates
 * and passes this to: its handler, keyboard and face listeners, text watcher, truncate listener
 * and result callback. Publishing sends one AddForwardRequest. While publishing is true, further
 * taps only show the loading dialog again.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.model.Feed;
import com.brinedex.android.request.AddForwardRequest;
import com.brinedex.android.widget.FaceView;
import com.brinedex.android.widget.KeyboardSpy;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.util.ContentParser;


/**
 * 转发微语页面: BLOG_MODEL 为被转发的微语, CONTENT 或 BLOG_CONTENT 为初始内容
 */
public class WriteForward extends LoginRequiredActivity implements View.OnClickListener {

	Handler handler = new WriteForwardHandler(this);
	FaceView faceContainer;
	ImageButton facesButton;
	EditText contentEdit;
	ContentParser contentParser;
	CharSequence contentText = "";
	/**
	 * Starts at the 300-word limit and matches the "300" set into wordsCount in onCreate.
	 */
	int wordCount = 300;
	TextView wordsCount;
	/**
	 * When true at publish time, nothing is sent; a dialog offers to cut the text to its first 300
	 * words.
	 */
	boolean overLimit = false;
	LoadingDialog loadingDialog;
	boolean publishing = false;
	private Feed blog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_write_forward);
		faceContainer = (FaceView) findViewById(R.id.faceView);
		facesButton = (ImageButton) findViewById(R.id.ibtFace);
		contentEdit = (EditText) findViewById(R.id.etContent);
		wordsCount = (TextView) findViewById(R.id.tvWordsCount);
		// The spy gets the screen height in pixels, the height the window has when no keyboard is
		// showing.
		KeyboardSpy keyboardSpy = (KeyboardSpy) findViewById(R.id.keyboardSby);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		keyboardSpy.setWindowHeight(dm.heightPixels);
		keyboardSpy.setKeyboardLitener(new WriteForwardKeyboardListener(this));
		faceContainer.setOnFaceSelectedListener(new WriteForwardInsertListener(this));
		findViewById(R.id.ibtBack).setOnClickListener(this);
		findViewById(R.id.btPublish).setOnClickListener(this);
		facesButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(new WriteForwardTextWatcher(this));
		contentParser = new ContentParser(this);
		loadingDialog = LoadingDialog.create(this);
		wordsCount.setText("300");

		blog = (Feed) getIntent().getSerializableExtra("BLOG_MODEL");
		// CONTENT wins whenever the extra exists; BLOG_CONTENT is read only when it does not.
		String content = getIntent().hasExtra("CONTENT") ? getIntent().getStringExtra("CONTENT")
				: getIntent().getStringExtra("BLOG_CONTENT");
		if (content != null) {
			// The cursor goes to the start so the comment comes before the quoted text.
			contentEdit.setText(contentParser.parse(content));
			contentEdit.setSelection(0);
		}
	}

	/**
	 * Closes the emoticon panel and puts the face button back to its unchecked icon.
	 */
	private void hideFaces() {
		faceContainer.setVisibility(View.GONE);
		facesButton.setImageResource(R.drawable.cszb_ic_write_blog_face_nor);
	}

	@Override
	public void onBackPressed() {
		// With the panel open, Back only closes the panel; a second Back leaves the page.
		if (faceContainer.getVisibility() == View.VISIBLE) {
			hideFaces();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			break;
		case R.id.ibtFace:
			if (faceContainer.getVisibility() == View.VISIBLE) {
				hideFaces();
			} else {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				facesButton.setImageResource(R.drawable.cszb_ic_write_blog_face_checked);
				// Shown 100 ms later, once the keyboard is down.
				handler.postDelayed(new ForwardRefreshTask(this), 100);
			}
			break;
		case R.id.btPublish:
			if (publishing) {
				loadingDialog.show();
			} else if (overLimit) {
				new AlertDialog.Builder(this).setMessage("内容超过300字，是否截取前300字？")
						.setPositiveButton("截取", new TruncateContentListener(this))
						.setNegativeButton("取消", null).create().show();
			} else {
				publishing = true;
				loadingDialog.setTips("正在转发");
				loadingDialog.show();
				// A forward of a forward keeps the original post as oldID.
				String oldId = blog.isForward() == 1 ? blog.getForwardInfoId() : blog.getInfoId();
				// Joins the non-empty tag names with commas; for example ["a", "", "b"] gives
				// "a,b", and no tags give "".
				StringBuilder tags = new StringBuilder();
				for (String tag : blog.getTagNames()) {
					if (tag.length() > 0) {
						tags.append(tags.length() > 0 ? "," : "").append(tag);
					}
				}
				// The post being forwarded goes first and oldId second; the text is sent as typed.
				RequestExecutor.execute(new AddForwardRequest(blog.getInfoId(), oldId, contentEdit.getText()
						.toString(), tags.toString()), new ForwardResultCallback(this));
			}
			break;
		}
	}
}
