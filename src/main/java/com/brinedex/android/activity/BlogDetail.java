/*
 * Shows one feed post as a header row above its paged comment list, and lets the user comment,
 * collect, forward, open tags or profiles, and play the post's voice clip. onCreate reads the
 * intent; a passed Feed is bound at once through bindBlog, while a bare id starts a
 * SearchBlogsRequest behind a loading dialog. bindBlog builds the header, attaches the comment
 * adapter and asks it for the comments. Voice playback pairs a MediaPlayer with a 500 ms Timer;
 * stopPlayback undoes both and also runs from onPause. The commentPending flag is shared by the
 * comment and collect requests.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.adapter.BlogCommentAdapter;
import com.brinedex.android.cache.CacheReadyListener;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.model.Comment;
import com.brinedex.android.model.Feed;
import com.brinedex.android.request.CollectRequest;
import com.brinedex.android.request.InfoCommentRequest;
import com.brinedex.android.request.SearchBlogsRequest;
import com.brinedex.android.widget.ActionSheet;
import com.brinedex.android.widget.EmojiInsertListener;
import com.brinedex.android.widget.FaceView;
import com.brinedex.android.widget.KeyboardSpy;
import com.brinedex.android.widget.PullListView;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.util.AtSpanHelper;
import com.brinedex.util.ContentParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Pattern;

public class BlogDetail extends LoginRequiredActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CacheReadyListener, EmojiInsertListener {

	private ImageButton backButton;
	private UserIconView forwardUserIcon;
	private UserIconView userIcon;
	private TextView userNameView;
	private TextView forwardUserNameView;
	private TextView addrView;
	private TextView timeView;
	private TextView contentView;
	private TextView forwardContentView;
	private TextView commentsView;
	private TextView forwardsView;
	private TextView titleView;
	private ImageView imageView;
	private Button label1Button, label2Button, label3Button;
	private ImageView dividerView, voiceImageView;
	ImageButton facesButton;
	ImageButton collectButton;
	EditText commentEdit;
	private Button commentButton;
	PullListView listView;
	FaceView faceView;
	private KeyboardSpy keyboardSpy;
	BlogCommentAdapter blogAdapter;
	ImageView voiceView;
	Feed blogModel;
	private String blogId;
	private ImageLoader imageLoader;
	LoadingDialog loadingDialog;
	Comment selectedItem;
	private int selectedPosition;
	/**
	 * Set to true before a comment or collect request is sent; while it is true, further taps on
	 * either button send nothing.
	 */
	boolean commentPending;
	private AtSpanHelper linkifier;
	private ContentParser textParser;
	private Timer playTimer;
	MediaPlayer mediaPlayer;
	/**
	 * Drawable frames for the voice icon while a clip plays, listed from the highest-numbered
	 * frame down; playTick counts timer ticks from 0 for each new playback.
	 */
	final int playAnimFrames[] = new int[]{
			R.drawable.feed_main_player_pause_anim3,
			R.drawable.feed_main_player_pause_anim2,
			R.drawable.feed_main_player_pause_anim1,
	};
	boolean playing = false;
	/**
	 * Lets work be posted back to the UI thread, as the delayed face-panel task in onClick is.
	 */
	Handler handler = new BlogDetailHandler(this);
	final Pattern mentionPattern = Pattern.compile("@[^@]+\\[\\d+\\]");
	/**
	 * Before a comment is sent, each key found in its text is replaced by that key's value.
	 */
	HashMap<String, String> replacements = new HashMap<String, String>();
	int playTick;

	/**
	 * Must run after listView, linkifier, imageLoader and titleView are set up in onCreate, since
	 * it writes to all of them.
	 */
	void bindBlog(Feed blog) {
		View view;
		
		int forwardFlag = blog.isForward();
		// A forward (flag 1) uses a layout with a second block for the forwarded post's author and
		// text; any other value uses the plain layout.
		if(forwardFlag == 1) {
			view = LayoutInflater.from(this).inflate(R.layout.view_blog_forward, null);
			forwardContentView = (TextView)view.findViewById(R.id.tvfContent);
			forwardUserNameView = (TextView)view.findViewById(R.id.tvfUserName);
			forwardUserIcon = (UserIconView)view.findViewById(R.id.uivfUserIcon);
			dividerView = (ImageView)view.findViewById(R.id.line1);
			forwardUserIcon.setOnClickListener(this);
		}
		else {
			view = LayoutInflater.from(this).inflate(R.layout.view_blog_normal, null);
		}	
		
		voiceView = (ImageView)view.findViewById(R.id.ivVoice);
		voiceImageView = (ImageView)view.findViewById(R.id.ivVoiceImage);
		forwardContentView = (TextView) view.findViewById(R.id.tvfContent);
		userIcon = (UserIconView)view.findViewById(R.id.uivUserIcon);
		userNameView = (TextView)view.findViewById(R.id.tvUserName);
		timeView = (TextView)view.findViewById(R.id.tvTime);
		contentView = (TextView)view.findViewById(R.id.tvContent);	
		commentsView = (TextView)view.findViewById(R.id.tvComments);
		forwardsView = (TextView)view.findViewById(R.id.tvForwards);
		imageView = (ImageView)view.findViewById(R.id.ivImage);
		label1Button = (Button)view.findViewById(R.id.btLabel1);
		label2Button = (Button)view.findViewById(R.id.btLabel2);
		label3Button = (Button)view.findViewById(R.id.btLabel3);
		addrView = (TextView)view.findViewById(R.id.tvAddr);
		collectButton= (ImageButton) view.findViewById(R.id.ibtCollect);
		// A collect value of 1 shows the collected icon; any other value shows the uncollected
		// one.
		if(blog.getCollect() == 1) {
			collectButton.setImageResource(R.drawable.ic_collected);
		}
		else {
			collectButton.setImageResource(R.drawable.ic_collect);
		}
		addrView.setText(blogModel.getLocation());
		collectButton.setOnClickListener(this);

		blogAdapter = new BlogCommentAdapter(this);
		blogAdapter.setListener(new BlogDetailErrorListener(this));
		// Header and footer are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(view);
		listView.addFooterView(blogAdapter.createFooterView());
		listView.setAdapter(blogAdapter);
		userIcon.setOnClickListener(this);
		imageView.setOnClickListener(this);
		forwardsView.setOnClickListener(this);
		voiceView.setOnClickListener(this);
		voiceImageView.setOnClickListener(this);
		
		String[] names = blog.getTagNames();
		String[] ids = blog.getTagIds();
		// Each of the three tag slots with a non-empty name fills, shows and wires its button; the
		// tag id goes into the button's tag so onClick can read it back. Slots with an empty name
		// keep the layout's state.
		for(int i = 0; i < 3; i++) {
			String name = names[i];
			if(name.length() > 0) {
				switch(i) {
				case 0:
					label1Button.setText(name);
					label1Button.setTag(ids[i]);
					label1Button.setVisibility(View.VISIBLE);
					label1Button.setOnClickListener(this);
					break;
				case 1:
					label2Button.setText(name);
					label2Button.setTag(ids[i]);
					label2Button.setVisibility(View.VISIBLE);
					label2Button.setOnClickListener(this);
					break;
				case 2:
					label3Button.setText(name);
					label3Button.setTag(ids[i]);
					label3Button.setVisibility(View.VISIBLE);
					label3Button.setOnClickListener(this);
					break;
				}
			}
		}
		String content = blog.getContent();
		commentsView.setText(blog.getCommentCount());
		forwardsView.setText(blog.getForwardCount());
		timeView.setText(blog.getCreateTimeText());
		userNameView.setText(blog.getNickname());
		titleView.setText(blog.getNickname());
		// Without LinkMovementMethod, the spans written by linkifier.display would not respond to
		// taps.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
		linkifier.display(content, contentView);
		userIcon.setIcon(imageLoader.getUserIcon(blog.getHeadPhoto(), true), blog.getUserSex());
		if(forwardFlag == 1) {
			// The divider between the forwarder's own text and the forwarded post is shown only
			// when the forwarder wrote something.
			if(content.length() > 0)
				dividerView.setVisibility(View.VISIBLE);
			else 
				dividerView.setVisibility(View.GONE);
			forwardContentView.setMovementMethod(LinkMovementMethod.getInstance());
			linkifier.display(blog.getForwardContent(), forwardContentView);
			forwardUserNameView.setText(blog.getForwardNicknamePrefix());
			forwardUserIcon.setIcon(imageLoader.getUserIcon(blog.getForwardHeadPhoto(), true), blog.getForwardUserSex());	
		}
		
		// media type: 1 image, 3 voice, 4 voice with image
		switch(blog.getMediaType()) {
		case 1:
			// getImage may return before the image is cached; cacheIsReady sets the bitmaps again
			// once the loader reports it.
			imageView.setImageBitmap(imageLoader.getImage(blog.getThumbnail(), true));
			break;
		case 3:
			imageView.setVisibility(View.GONE);
			voiceView.setVisibility(View.VISIBLE);
			break;
		case 4:
			voiceView.setVisibility(View.VISIBLE);
			voiceImageView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			voiceImageView.setImageBitmap(imageLoader.getImage(blog.getThumbnail(), true));
			break;
		default:
			imageView.setVisibility(View.GONE);
			break;
		}

		// Comments are requested only after the adapter is attached, so the loaded rows have
		// somewhere to go.
		blogAdapter.loadComments(blogId);
	}

	/**
	 * Returns false when none of the three extras is present, and onCreate then sets nothing up.
	 * Only the BLOG_MODEL extra fills blogModel; the other two set blogId from static fields.
	 */
	private boolean readIntent() {
		boolean result = false;
		Intent intentFromOtherActivity = getIntent();
		if (intentFromOtherActivity.hasExtra("BLOG_MODEL")) {
			blogModel = (Feed) intentFromOtherActivity.getSerializableExtra("BLOG_MODEL");
			result = true;
		} else if (intentFromOtherActivity.hasExtra("BLOG_ID")) {
			blogId = org.androidpn.client.i.b;
			result = true;
		} else if (intentFromOtherActivity.hasExtra("sssssssss")) {
			blogId = org.androidpn.client.i.c;
			result = true;
		}
		return result;
	}

	/**
	 * Asks the input method to hide the keyboard for the window of the view that has focus.
	 */
	final void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * The timer fires at once and then every 500 ms. Both listeners are set before prepareAsync so
	 * neither callback can be missed.
	 */
	private void startPlayback() {
		if (playing) {
			stopPlayback();
		} 
		// Resetting the tick count starts each playback from the first animation step.
		playTick = 0;
		playTimer = new Timer();
		playTimer.schedule(new BlogDetailTimerTask(this), 0, 500);
		// playing turns true before the source is set, so the stopPlayback in the catch block
		// really cancels the timer and releases the player.
		playing = true;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new BlogDetailCompletionListener(this));
		mediaPlayer.setOnPreparedListener(new BlogPlayerPreparedListener(this));
		try {
			mediaPlayer.setDataSource("http://api.example/assets/upload/" + blogModel.getAudio());
			// prepareAsync() returns at once; the prepared listener is called once the source is ready.
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			stopPlayback();
			Toast.makeText(this, "播放器出错啦", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Does nothing unless playing is true, so calling it twice, or with nothing playing, is
	 * harmless. It drops the timer and player references so the next startPlayback makes fresh
	 * ones.
	 */
	public void stopPlayback() {
		if (playing) {
			playing = false;
			if (playTimer != null) {
				playTimer.cancel();
				playTimer = null;
			}
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			voiceView
					.setImageResource(R.drawable.voice_play);
		}

	}


	@Override
	public void onFaceSelected(String faceText) {
		// The face text goes in at the cursor, then the whole text is parsed again;
		// setTextKeepState keeps the cursor where it was.
		int index = commentEdit.getSelectionStart();
		Editable editable = commentEdit.getText();
		editable = editable.insert(index, faceText);
		commentEdit.setTextKeepState(textParser.parse(editable));
	}


	@Override
	public void cacheIsReady() {
		voiceImageView.setImageBitmap(imageLoader.getImage(blogModel.getThumbnail(), true));
		imageView.setImageBitmap(imageLoader.getImage(blogModel.getThumbnail(), true));
		userIcon.setIcon(imageLoader.getUserIcon(blogModel.getHeadPhoto(), true), blogModel.getUserSex());
	}

	@Override
	public void onBackPressed() {
		final Intent intent = new Intent();
        intent.putExtra("BLOG_MODEL", blogModel);
        setResult(Activity.RESULT_OK, intent);
        finish();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			break;
		case R.id.uivUserIcon :
			// Opening a profile, commenting, collecting and forwarding all require a login; the
			// tag buttons and image viewer do not.
			if(checkLogin()) {
				Intent intent = new Intent(this, PersonalCenter.class);
				intent.putExtra("USER_ID", blogModel.getUserId());
				startActivity(intent);
			}
			break;
		case R.id.ivImage:
		case R.id.ivVoiceImage:
			ImageBrowser.start(this, blogModel.getPicture(), blogModel.getThumbnail());
			break;
		case R.id.ivVoice:
			if (playing) {
				stopPlayback();
			} else {
				startPlayback();
			}	
			break;
		case R.id.ibtFaces:
			if (faceView.getVisibility() == View.VISIBLE) {
				faceView.setVisibility(View.GONE);
				facesButton
						.setImageResource(R.drawable.cszb_ic_write_blog_face);
			} else {
				hideKeyboard();
				facesButton
						.setImageResource(R.drawable.cszb_ic_write_blog_face_checked);
				// The face panel is shown by a task 100 ms later, which gives the keyboard time to
				// close first. The task runs on the UI thread through the handler.
				handler.postDelayed(new BlogDetailDelayedTask(this), 100);
			}
			break;
		case R.id.btComment:
			if(checkLogin()) {
				// The text is trimmed first, so a comment of only spaces counts as empty and
				// triggers the prompt toast instead of a request.
				String comment = commentEdit.getText().toString().trim();
				if (comment.length() == 0) {
					Toast.makeText(this, R.string.please_input_comment,
							Toast.LENGTH_SHORT).show();
					break;
				}
				if (!commentPending) {
					loadingDialog.setTips("正在发表评论");
					loadingDialog.show();
					commentPending = true;
					if (replacements.size() > 0) {
						for (Iterator it = replacements.entrySet().iterator(); it
								.hasNext();) {
							Map.Entry e = (Map.Entry) it.next();
							comment = comment.replace((String) e.getKey(),
									(String) e.getValue());
						}
					}
					RequestExecutor.execute(new InfoCommentRequest(blogId, comment),
							new BlogCommentCallback(this));
				}
			}
			break;
		case R.id.ibtCollect:
			if(checkLogin()) {
				if(!commentPending) {
					commentPending = true;
					// The request carries the post's current collect value along with its id.
					RequestExecutor.execute(new CollectRequest(blogModel.getCollect(), blogModel.getInfoId()), new CollectCallback(this));
				}
			}
			break;
		case R.id.uivfUserIcon:
			if(checkLogin()) {				
				Intent intent = new Intent(this, PersonalCenter.class);
				intent.putExtra("USER_ID", blogModel.getForwardUserId());
				startActivity(intent);
			}
			break;
		case R.id.btLabel1:
			Intent intent = new Intent(this, ContentBlog.class);
			intent.putExtra("LABEL_ID", (String)label1Button.getTag());
			intent.putExtra("LABEL_NAME", label1Button.getText().toString());
			startActivity(intent);				
			break;
		case R.id.btLabel2:
			intent = new Intent(this, ContentBlog.class);
			intent.putExtra("LABEL_ID", (String)label2Button.getTag());
			intent.putExtra("LABEL_NAME", label2Button.getText().toString());
			startActivity(intent);		
			break;
		case R.id.btLabel3:
			intent = new Intent(this, ContentBlog.class);
			intent.putExtra("LABEL_ID", (String)label3Button.getTag());
			intent.putExtra("LABEL_NAME", label3Button.getText().toString());
			startActivity(intent);	
			break;
		case R.id.tvForwards:
			if(checkLogin()) {
				intent = new Intent(this, WriteForward.class);
				intent.putExtra("BLOG_MODEL", blogModel);
				// When the post is itself a forward, the new forward is prefilled as mention,
				// colon and text, for example "@Ann[42]:hello" for user 42 named Ann.
				if(blogModel.isForward() ==1 ) {
					String label = new StringBuilder("@").append(blogModel.getNickname()).append("[").append(blogModel.getUserId()).append("]").toString();
					intent.putExtra("CONTENT", new StringBuilder(label).append(":").append(blogModel.getContent()).toString());
				}
				startActivity(intent);
			}
			break;
		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_blog_detail);
		// Nothing is set up when the intent carries none of the expected extras.
		if (readIntent()) {
			commentPending = false;
			linkifier = new AtSpanHelper(this);
			imageLoader = new ImageLoader(this, this);
			backButton = (ImageButton) findViewById(R.id.ibtBack);
			listView = (PullListView) findViewById(R.id.lvComment);
			commentButton = (Button) findViewById(R.id.btComment);
			facesButton = (ImageButton) findViewById(R.id.ibtFaces);
			commentEdit = (EditText) findViewById(R.id.etComment);
			titleView = (TextView) findViewById(R.id.tvTitle);
			faceView = (FaceView) findViewById(R.id.faceView);
			keyboardSpy = (KeyboardSpy) findViewById(R.id.keyboardSby);
			// KeyboardSpy is given the full display height to judge whether the soft keyboard is
			// open.
			DisplayMetrics ds = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(ds);
			keyboardSpy.setWindowHeight(ds.heightPixels);
			keyboardSpy.setKeyboardLitener(new BlogDetailKeyboardListener(this));
			faceView.setOnFaceSelectedListener(this);
			loadingDialog = LoadingDialog.create(this);
			textParser = new ContentParser(this);
			listView.setOnItemClickListener(this);
			listView.setPullListViewListener(new BlogDetailLoadListener(this));
			commentButton.setOnClickListener(this);
			facesButton.setOnClickListener(this);
			backButton.setOnClickListener(this);
			// A passed model is shown at once; otherwise only the id is known and the post is
			// fetched behind a loading dialog.
			if (blogModel != null) {
				blogId = blogModel.getInfoId();
				bindBlog(blogModel);
			} else {
				loadingDialog.setTips("正在获取微语详情");
				loadingDialog.show();
				RequestExecutor.execute(new SearchBlogsRequest(blogId),
						new BlogDetailLoadCallback(this));
			}
		}
	}
	


	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
		if(checkLogin()) {
			// For position 2, adapter item 0, the first comment, is selected.
			selectedPosition = position;
			// list positions are offset by the header rows
			selectedItem = (Comment) blogAdapter.getItem(selectedPosition - 2);
			// The action sheet opens only when a comment was found at that position.
			if (selectedItem != null) {
				ActionSheet
						.show(this,
								"",
								new String[] { "个人主页", "评论", "转发"},
								null, new BlogDetailActionListener(this));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops any clip and its timer.
		stopPlayback();
	}
}
