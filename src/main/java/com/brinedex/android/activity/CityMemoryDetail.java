/*
 * Shows one city post with its picture, author, text and comments, and lets a signed-in user
 * forward it or comment on it. loadIntentData picks the source. A serialized Feed under MODEL is
 * rendered at once in onCreate, and setupList builds the comment list. A UID extra only stores
 * forwarding fields and starts a BlogSearchRequest, which CityMemoryDetailLoader answers. The
 * header views come from an inflated layout added as the list header, so the picture and the
 * comments scroll together.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.adapter.CommentAdapter;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.dialog.SendMessageDialog;
import com.brinedex.android.model.Feed;
import com.brinedex.android.request.BlogSearchRequest;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.util.AudioFileFactory;
import com.brinedex.util.BitmapUtils;

import java.io.File;
import java.util.List;

public class CityMemoryDetail extends LoginRequiredActivity implements View.OnClickListener {
	ImageView picView;
	private ImageView reSendView;
	private ImageView commentsView;
	UserIconView userIconView;
	TextView userNameView;
	TextView timeView;
	TextView contentView;
	TextView locationView;
	private ImageView picDetailView;
	private ListView commentsList;
	CommentAdapter commentAdapter;
	private LayoutInflater inflater;
	private View headerView;
	int screenWidth;
	String memoryId;
	String contentText;
	String picUrl;
	String avatarUrl;
	String userId;
	int userType;
	Feed memory;
	private String nickname;
	private String timeText;
	private String location;
	List<Feed> memoryList;
	private String uid;
	private String resendId;
	private String infoId;
	private File tempFile;
	ImageLoader imageLoader;
	private LoadingDialog loadingDialog;
	Bitmap picBitmap = null;
	private String firstLine = "";
	private String sendUid = "";
	private String userNickname = "";
	private String fkUid = "";
	private String msgContent = "";
	/**
	 * Starts empty, so the MODEL path, which never sets it, keeps using memoryId.
	 */
	private String reFkUid = "";

	/**
	 * to save bitmap as temp file
	 */
	private void saveBitmapToFile(Bitmap bitmap) {

		// A null or recycled bitmap returns early and leaves tempFile unchanged.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}

		// The JPEG is written from a mutable ARGB_8888 copy, at quality 100, into a new ".jpg"
		// cache file. The resend branch reads that file's path right afterwards.
		Bitmap temp = bitmap.copy(Bitmap.Config.ARGB_8888, true);

		tempFile = AudioFileFactory.createCacheFile(".jpg");

		BitmapUtils.saveJpeg(temp, tempFile, 100);
	}

	/**
	 * The items map by index: 0 opens WriteForward with the current Feed, and 1 opens a comment
	 * dialog for infoId. Each item checks for a session first and sends the user to login if there
	 * is none.
	 */
	final void showActionDialog(final String infoId, final String content) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which==0){
					if (CszbApp.hasSession()) {
						Intent intent = new Intent(CityMemoryDetail.this, WriteForward.class);
						intent.putExtra("BLOG_MODEL", memory);
						startActivity(intent);
					} else {
						Toast.makeText(CityMemoryDetail.this, "请先登录",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(CityMemoryDetail.this,
								LoginPage.class);
						startActivity(intent);
					}
				}
				else if(which==1){
					if (CszbApp.hasSession()) {
						SendMessageDialog dialog1 = new SendMessageDialog(CityMemoryDetail.this, R.style.DialogTheme, 2, infoId, commentAdapter);
						dialog1.setCanceledOnTouchOutside(true);
						dialog1.show();
					} else {
						Toast.makeText(CityMemoryDetail.this, "请先登录",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(CityMemoryDetail.this,
								LoginPage.class);
						startActivity(intent);
					}
				}
			}
		};

		new AlertDialog.Builder(this).setItems(new String[] { "转发", "评论" },
				listener).create().show();
	}

	/**
	 * Returns true only for a MODEL extra. The UID branch fills the forwarding fields and still
	 * returns false, and so does an Intent with neither extra. It reads the Intent afresh each
	 * time, so calling it again from onClick reassigns every field it sets.
	 */
	private boolean loadIntentData(){
		Intent intent = getIntent();
		if (intent.hasExtra("MODEL")) {
			memory = (Feed) intent.getSerializableExtra("MODEL");
			memoryId = memory.getInfoId();
			contentText = memory.getContent();
			picUrl = memory.getPicture();
			nickname = memory.getNickname();
			timeText = memory.getCreateTimeText();
			avatarUrl = memory.getHeadPhoto();
			userType = memory.getUserSex();
			userId = memory.getUserId();
			location = memory.getLocation();
			return true;
		} else if (intent.hasExtra("UID")) {

			uid = intent.getStringExtra("UID");
			resendId = intent.getStringExtra("RESEND_ID");
			infoId = intent.getStringExtra("INFO_ID");
			sendUid = intent.getStringExtra("SEND_UID");
			userNickname = intent.getStringExtra("USER_NICKNAME");
			fkUid = intent.getStringExtra("FK_UID");
			msgContent = intent.getStringExtra("MSG_CONTENT");
			reFkUid = intent.getStringExtra("re_fk_uid");
		}
		return false;
	}

	final void setupList(){
		commentAdapter = new CommentAdapter(this,
				memory);
		// The footer and header are added before setAdapter because older ListView versions reject
		// them once an adapter is set.
		commentsList.addFooterView(commentAdapter.createFooterView());
		commentsList.addHeaderView(headerView);
		commentsList.setAdapter(commentAdapter);
		// A non-empty reFkUid replaces memoryId, so the comments load for that id instead.
		if (!"".equals(reFkUid)) {
			memoryId = reFkUid;
		}
		commentAdapter.refresh(memoryId, memory.getNickname());

		// Closes the dialog opened at the start of onCreate.
		loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uivUserIcon:
			if (!CszbApp.hasSession()) {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, LoginPage.class);
				startActivity(intent);
				return;
			}
			Intent intent = new Intent(this, PersonalCenter.class);
			intent.putExtra("USER_ID", userId);
			startActivity(intent);
			break;
		// Tapping the main picture closes the screen; the separate detail icon opens the full-size
		// browser.
		case R.id.ivPic:
			finish();
			break;
		case R.id.ivReSend:
			if (!CszbApp.hasSession()) {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();

				Intent it = new Intent(this, LoginPage.class);
				startActivity(it);
				return;
			}
			// A true result means the screen was opened with a Feed, which is forwarded as it is.
			// Otherwise, the picture is sent on to CityMemoryContent in RESEND mode.
			if (loadIntentData()) {
				Intent it = new Intent(this, WriteForward.class);
				it.putExtra("BLOG_MODEL", memory);
				startActivity(it);
			} else {

				Intent it = new Intent(this,CityMemoryContent.class);

				picBitmap = imageLoader.getBitmap(memoryList.get(0).getPicture(),true);
				
				String nickname = "";
				// The message is added after a colon only when one exists. For example, user "b"
				// with id "9" and message "hi" gives "@b[9]:hi"; an empty message gives "@b[9]".
				if(msgContent.length()>0){
					nickname = "@" + userNickname + "[" + sendUid + "]" + ":" + msgContent;
				}
				else{
					nickname = "@" + userNickname + "[" + sendUid + "]";
				}
				// If the image loader has no bitmap yet, only a toast appears, and the user has to
				// tap again once the picture has loaded.
				if (picBitmap != null) {

					saveBitmapToFile(picBitmap);

					it.putExtra("RESEND", "1");
					it.putExtra("ID", resendId);
					it.putExtra("BITMAP", tempFile.getAbsolutePath());
					it.putExtra("INFO_ID", infoId);
					it.putExtra("URL", memoryList.get(0).getPicture());
					it.putExtra("PIC_NAME", nickname);
					it.putExtra("FK_UID",fkUid);

					startActivity(it);
				} else {
					Toast.makeText(getApplicationContext(), "正在获取图片", Toast.LENGTH_SHORT).show();
				}

			}

			break;
		case R.id.ivComments:
			if (!CszbApp.hasSession()) {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();

				Intent it = new Intent(this, LoginPage.class);
				startActivity(it);
				return;
			}
			// Same rule as setupList: a non-empty reFkUid takes precedence over the Feed's own id.
			if(reFkUid.length()!=0){
				memoryId = reFkUid;
			}
			else{
				memoryId = memory.getInfoId();
			}
			SendMessageDialog dialog = new SendMessageDialog(this,
					R.style.DialogTheme, 2, memoryId, commentAdapter);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			break;
		case R.id.ivPicDetail:
			ImageBrowser.start(this, picUrl, null);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_city_memory_detail);

		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setTips("正在获取信息");
		loadingDialog.show();

		commentsList = (ListView) findViewById(R.id.lvComment);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.page_city_memory_detail_head,null);

		userIconView = (UserIconView) headerView.findViewById(R.id.uivUserIcon);
		userNameView = (TextView) headerView.findViewById(R.id.tvUserName);
		timeView = (TextView) headerView.findViewById(R.id.tvTime);
		contentView = (TextView) headerView.findViewById(R.id.tvContent);
		locationView = (TextView) headerView.findViewById(R.id.tvLocation);
		picView = (ImageView) headerView.findViewById(R.id.ivPic);
		reSendView = (ImageView) headerView.findViewById(R.id.ivReSend);
		commentsView = (ImageView) headerView.findViewById(R.id.ivComments);
		picDetailView = (ImageView) headerView.findViewById(R.id.ivPicDetail);

		picView.setOnClickListener(this);
		userIconView.setOnClickListener(this);
		reSendView.setOnClickListener(this);
		commentsView.setOnClickListener(this);
		picDetailView.setOnClickListener(this);

		commentsList.setOnItemClickListener(new CityMemoryItemClickListener(this));

		if(loadIntentData()){
			reSendView.setImageResource(R.drawable.ic_detail_resend);

			if(location.equals("")){
				locationView.setText("  未知位置");
			}
			else{
				locationView.setText("  " + location);
			}
			userNameView.setText(nickname);
			timeView.setText(timeText);
			// Only the text before the first "@" is shown, and everything up to and including its
			// first space is coloured. For example, "#tag# nice @a[7]" shows "#tag# nice " with
			// "#tag# " tinted. With no space, indexOf returns -1, so nameEnd is 0 and the span
			// covers nothing.
			String[] content=contentText.split("@");
			int nameEnd=content[0].indexOf(" ")+1;
			firstLine=content[0];
			Spannable wordtoSpan = new SpannableString(firstLine);
			wordtoSpan.setSpan(new ForegroundColorSpan(0xff49728f), 0, nameEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			contentView.setText(wordtoSpan);

			imageLoader = new ImageLoader(this,new CityMemoryCacheCallback(this));

			picBitmap = imageLoader.getImage(picUrl,true);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			//set the height of image
			ViewGroup.LayoutParams params = picView.getLayoutParams();
			int bitmapWidth = picBitmap.getWidth();
			int bitmapHeight = picBitmap.getHeight();
			// The height keeps the bitmap's aspect ratio at 1.2 times the screen width: a 400x300
			// bitmap on a 1080 px screen gets 1080*1.2*300/400 = 972 px.
			params.height = (int) (screenWidth*1.2*bitmapHeight/bitmapWidth);
			picView.setLayoutParams(params);
			picView.setImageBitmap(picBitmap);

			userIconView.setIcon(imageLoader.getUserIcon(avatarUrl,true), userType);

			setupList();
		}
		else {

			// With no Feed, the post is fetched by uid, and CityMemoryDetailLoader handles the
			// reply.
			BlogSearchRequest request = new BlogSearchRequest(uid, 2);

			RequestExecutor.execute(request, new CityMemoryDetailLoader(this));
		}
	}
}
