/*
 * Shows one user's profile page. onCreate finds the target user id (from an extra or a shared
 * link), sizes the header and grids from the screen width, wires the listeners, then starts
 * loadUserInfo and the album load. Server replies go to callback objects, each given this
 * activity, so several fields are package-visible for them. isSelf, set once, decides which
 * buttons appear and whether a click opens an editor with startActivityForResult. onActivityResult
 * then applies each returned edit to userInfo and the views. headBitmap holds a locally decoded
 * background and is recycled when replaced and in onDestroy.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.widget.UserIconView;
import com.brinedex.android.adapter.AlbumAdapter2;
import com.brinedex.android.adapter.SignTagAdapter;
import com.brinedex.android.adapter.VisitorGridAdapter;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.model.PhotoItem;
import com.brinedex.android.model.UserInfo;
import com.brinedex.android.model.VisitorRecord;
import com.brinedex.android.request.AttentionRequest;
import com.brinedex.android.request.UpdatePersonRequest;
import com.brinedex.android.request.UserCenterRequest;
import com.brinedex.android.request.UserUploadPhotosRequest;
import com.brinedex.android.widget.ActionSheet;
import com.brinedex.app.FileUtils;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PersonalCenter extends LoginRequiredActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Pixels per dp, read in onCreate; the layout math multiplies dp sizes by it and adds 0.5 to
	 * round.
	 */
	private float density;
	/**
	 * With designHeight, keeps the header background at a 480:320 ratio to the screen width. For
	 * example, a 720 px wide screen gives 720 / 480 * 320 = 480 px of height.
	 */
	private final int designWidth = 480;//设计条件下的屏幕宽度
	private final int designHeight = 320;//设计条件下背景图的高度
	private String userId;
	private ImageLoader bitmapLoader;
	/**
	 * Null until a profile is assigned; onClick ignores every tap while it is null, because each
	 * of its branches reads from it.
	 */
	UserInfo userInfo;
	VisitorGridAdapter visitorAdapter;
	AlbumAdapter2 albumAdapter;
	private SignTagAdapter signAdapter;

	/**
	 * Background bitmap decoded here from cameraFile; this activity owns it and recycles it when
	 * it is replaced and in onDestroy.
	 */
	private Bitmap headBitmap;
	private Vibrator vibrator;
	private AlertDialog.Builder alertBuilder;
	/**
	 * Read by the 111 result branch, both as the image to decode and as the file to upload.
	 */
	File cameraFile;

	/**
	 * True when the shown user is the logged-in user; it switches the page between edit mode and
	 * visitor mode.
	 */
	boolean isSelf;
	TextView titleView;
	TextView userNameView;
	TextView userInfoView;
	TextView signatureView;
	TextView fansView;
	TextView focusCountView;
	TextView noPhotoView;
	TextView noVisitorView;
	private TextView signTitleView;
	private UserIconView userIconView;
	private GridView signGrid;
	private GridView visitorGrid;
	private GridView albumGrid;
	private ImageView headBgImage;
	private ImageButton backButton;
	private ImageButton modifyInfoButton;
	Button privateMsgButton;
	Button focusButton;
	private Button blogButton;
	Button albumButton;
	private Button moreVisitorsButton;
	LoadingDialog loadingDialog;
	/**
	 * Set when a follow request is sent; further follow taps are ignored while it stays true, so
	 * only one AttentionRequest is sent at a time.
	 */
	boolean isFocusing = false;

	/**
	 * Falls back to a generic message when errorMsg is null, then closes the page.
	 */
	private void showErrorAndFinish(String errorMsg) {
		if (errorMsg != null) {
			Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "页面信息错误", Toast.LENGTH_SHORT).show();
		}
		PersonalCenter.this.finish();
	}

	/**
	 * The background view is changed only when the loader returns a bitmap, so a null result
	 * leaves the previous image showing.
	 */
	final void refreshUserInfo() {
		userIconView.setIcon(bitmapLoader.getUserIcon(
				userInfo.getHeadPhoto(), true), userInfo.getSex());
		Bitmap headBgBitmap = bitmapLoader.getBitmap(
				userInfo.getBgImg(), true);
		if (headBgBitmap != null) {
			headBgImage.setImageBitmap(headBgBitmap);
		}
	}

	/**
	 * A USER_ID extra takes priority. Otherwise the data URI text loses its "cl_user:" prefix and
	 * keeps only what lies between the first ':' and the first ','. For example, "cl_user:id:42,x"
	 * becomes "id:42,x" and then "42". Such a link must contain both separators in that order.
	 * Returns false when no non-empty id results.
	 */
	private boolean loadUserIdFromIntent() {
		boolean isParamsValid = true;
		Intent intent = getIntent();
		if (intent.hasExtra("USER_ID")) {
			userId = intent.getStringExtra("USER_ID");
		} else if (intent.getData() != null) {
			//解析分享出去的个人中心地址
			userId = intent.getData().toString().replaceFirst("cl_user:", "")
					.toString();
			userId = userId.substring(userId.indexOf(":") + 1,
					userId.indexOf(","));
		}

		if (userId != null && userId.length() > 0) {
			isSelf = CszbApp.isCurrentUser(userId);
		} else {
			isParamsValid = false;
		}
		return isParamsValid;
	}

	/**
	 * Tags fill rows of four, so the row count is the count divided by 4, rounded up. The height
	 * is rows × (30 dp + 0.5) plus (rows − 1) × (5 dp + 0.5) for the gaps. With 6 tags at density
	 * 2 this gives 2 rows: 2 × 60.5 + 10.5 = 131 px. The section stays visible on one's own page
	 * even with no tags.
	 */
	final void updateSignGrid() {
		signAdapter.setTags(userInfo.getLabel());
		int signCount = signAdapter.getCount();
		if (isSelf || signCount != 0) {
			signTitleView.setVisibility(View.VISIBLE);
			signGrid.setVisibility(View.VISIBLE);
			int lineCount;
			if (signCount % 4 == 0) {
				lineCount = signCount / 4;
			} else {
				lineCount = signCount / 4 + 1;
			}
			ViewGroup.LayoutParams params = signGrid.getLayoutParams();
			params.height = (int) (lineCount * (30 * density + 0.5F)
					+ (lineCount - 1) * (5 * density + 0.5F));
			signGrid.setLayoutParams(params);
		} else {
			signTitleView.setVisibility(View.GONE);
			signGrid.setVisibility(View.GONE);
		}
	}

	/**
	 * The reply is handled by PersonalCenterUserInfoCallback; bitmapLoader must already exist
	 * before this is called.
	 */
	public void loadUserInfo() {
		UserCenterRequest request = new UserCenterRequest(userId);
		RequestExecutor.execute(request, new PersonalCenterUserInfoCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored entirely; each case handles one request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 108:
				// The edited model replaces userInfo as a whole, and the header text and icon are
				// redrawn from it.
				userInfo = (UserInfo) data.getSerializableExtra("MODEL");
				userNameView.setText(userInfo.getNickname());
				titleView.setText(userInfo.getNickname());
				signatureView.setText(userInfo.getSignature());
				userInfoView.setText(new StringBuilder().append(userInfo.getAge())
						.append("   ")
						.append(userInfo.getConstellation()).toString());
				userIconView.setIcon(bitmapLoader.getUserIcon(
						userInfo.getHeadPhoto(), true), userInfo.getSex());
				break;
			case 101:// 选择图片后
			{
				String imagePath = data.getStringExtra("FILE_PATH");
				// new File never yields null, so the existence check is the test that matters; a
				// missing file skips the upload silently.
				File imageFile = new File(imagePath);
				if (imageFile != null && imageFile.exists()) {
					Toast.makeText(getApplicationContext(), "正在上传照片",
							Toast.LENGTH_SHORT).show();
					UserUploadPhotosRequest request = new UserUploadPhotosRequest();
					request.addImage(imageFile);
					RequestExecutor.execute(request, new PersonalCenterUploadCallback(
							this));
				}
			}
				break;
			case 109:
				// Reloads the grid because photos may have been added or deleted on the album
				// detail page.
				albumAdapter.load();
				break;
			case 111:
				try {
					// Decode the new background first and recycle the previous one only after the
					// view shows the new image.
					InputStream input = getContentResolver().openInputStream(
							Uri.fromFile(cameraFile));
					Bitmap newBitmap;
					try {
						newBitmap = BitmapFactory.decodeStream(input);
					} finally {
						try {
							input.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// The new image is shown first, so the view never draws a recycled bitmap.
					headBgImage.setImageBitmap(newBitmap);
					if (headBitmap != null && !headBitmap.isRecycled()) {
						headBitmap.recycle();
					}
					headBitmap = newBitmap;
					// The upload is sent only after the local decode succeeded; if the file cannot
					// be opened, neither the view nor the server changes.
					UpdatePersonRequest request = new UpdatePersonRequest();
					request.setBackgroundImage(cameraFile);
					Toast.makeText(getApplicationContext(), "正在上传背景",
							Toast.LENGTH_LONG).show();
					RequestExecutor.execute(request,
							new PersonalCenterBackgroundCallback(this));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "图片加载失败，上传取消",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 112:
				String label = data.getStringExtra("LABELS");
				// Stores the returned label string and recomputes the tag grid height for the new
				// count.
				userInfo.setLabel(label);
				updateSignGrid();
				break;
			case 117:
				// A missing TYPE extra defaults to 0; the following count text is rebuilt from
				// userInfo afterwards.
				int type = data.getIntExtra("TYPE", 0);
				userInfo.addAttention(type);
				focusCountView
						.setText(new StringBuilder().append("关注  ").append(
								userInfo.getAttention()).toString());
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// On one's own page, the possibly edited userInfo is handed back as MODEL with RESULT_OK,
		// so the calling page can update itself.
		if (isSelf) {
			Intent intent = new Intent();
			intent.putExtra("MODEL", userInfo);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (userInfo == null)
			return;
		Intent intent = null;
		switch (v.getId()) {
		// The fans view and the following view open the same RelationUser page; only the TYPE
		// value differs.
		case R.id.tvFans:
			intent = new Intent(this, RelationUser.class);
			intent.putExtra("USER_ID", userId);
			intent.putExtra("TYPE", 100);
			startActivity(intent);
			break;
		case R.id.tvFocus:
			intent = new Intent(this, RelationUser.class);
			intent.putExtra("USER_ID", userId);
			intent.putExtra("TYPE", 101);
			// The list is opened for a result only on one's own page, where changes made in the
			// list update the count through case 117.
			if (isSelf) {
				startActivityForResult(intent, 117);
			} else {
				startActivity(intent);
			}
			break;
		case R.id.btMoreVisitors:
			intent = new Intent(this, Visitors.class);
			intent.putExtra("USER_ID", userId);
			startActivity(intent);
			break;
		case R.id.btPrivateMsg:
			if (isSelf) {
				intent = new Intent(this, PrivateMsgIndex.class);
			} else {
				intent = new Intent(this, PrivateMsgDetail.class);
				intent.putExtra("USER_ID", userId);
				intent.putExtra("USER_NAME", userInfo.getNickname());
			}
			startActivity(intent);
			break;
		case R.id.btFocus:
			if (!isFocusing) {
				isFocusing = true;
				// Sends the current getIsIdols value together with the id of the shown user.
				AttentionRequest request = new AttentionRequest(userInfo
						.getIsIdols(), userId);
				RequestExecutor.execute(request,
						new PersonalCenterFollowCallback(this));
			}
			break;
		case R.id.btAlbum:
			// On one's own page this button adds a photo: the picked file returns through case 101
			// and is uploaded there.
			if (isSelf) {
				intent = new Intent(this, ImageProgress.class);
				startActivityForResult(intent, 101);
			} else {
				intent = new Intent(this, PersonalAlbumDetail.class);
				intent.putExtra("USER_ID", userId);
				startActivity(intent);
			}
			break;
		case R.id.btBlog:
			intent = new Intent(this, PersonalBlogs.class);
			intent.putExtra("MODEL", userInfo);
			startActivity(intent);
			break;
		case R.id.ibtModifyInfo:
			// The option chosen in the sheet is handled by PersonalCenterActionListener.
			ActionSheet.show(PersonalCenter.this, "", new String[] { "修改背景",
					"修改资料", "修改头像", "修改密码" }, null,
					new PersonalCenterActionListener(this));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_personal_center);
		
		// Created before the id check, because long clicks reuse this builder for the delete
		// dialog.
		alertBuilder = new AlertDialog.Builder(this);
		
		// When no valid id is found, the page shows an error and finishes without touching any
		// views.
		if (loadUserIdFromIntent()) {
			fansView = (TextView) findViewById(R.id.tvFans);
			focusCountView = (TextView) findViewById(R.id.tvFocus);
			titleView = (TextView) findViewById(R.id.tvTitle);
			userNameView = (TextView) findViewById(R.id.tvUserName);
			userInfoView = (TextView) findViewById(R.id.tvUserInfo);
			signatureView = (TextView) findViewById(R.id.tvSignature);
			noVisitorView = (TextView) findViewById(R.id.tvNoVisitor);
			noPhotoView = (TextView) findViewById(R.id.tvNoPhoto);
			signTitleView = (TextView) findViewById(R.id.tvSign);
			userIconView = (UserIconView) findViewById(R.id.uivUserIcon);
			privateMsgButton = (Button) findViewById(R.id.btPrivateMsg);
			blogButton = (Button) findViewById(R.id.btBlog);
			focusButton = (Button) findViewById(R.id.btFocus);
			albumButton = (Button) findViewById(R.id.btAlbum);
			moreVisitorsButton = (Button) findViewById(R.id.btMoreVisitors);
			albumGrid = (GridView) findViewById(R.id.gvUserAlbum);
			signGrid = (GridView) findViewById(R.id.gvUserSign);
			visitorGrid = (GridView) findViewById(R.id.gvVisitors);
			headBgImage = (ImageView) findViewById(R.id.ivHeadBg);
			backButton = (ImageButton) findViewById(R.id.ibtBack);
			modifyInfoButton = (ImageButton) findViewById(R.id.ibtModifyInfo);

			loadingDialog = LoadingDialog.create(this);
			loadingDialog.setTips("正在加载...");
			loadingDialog.show();

			DisplayMetrics dm = getResources().getDisplayMetrics();
			density = dm.density;
			
			int width = FileUtils.getScreenWidth(this);
			ViewGroup.LayoutParams params = headBgImage.getLayoutParams();
			// Header height follows the design ratio (see designWidth).
			params.height = (int) (width / (float) designWidth * designHeight);
			headBgImage.setLayoutParams(params);
			
			params = albumGrid.getLayoutParams();
			// The album row holds four cells across the width minus 35 dp. At width 720 and
			// density 2: (720 − 70.5) / 4 ≈ 162 px. setItemHeight below uses the same value, so
			// the cells fill the row.
			params.height = (int) ((width - (float) (35 * density + 0.5)) / 4);
			albumGrid.setLayoutParams(params);
			
			if (isSelf) {
				albumButton.setVisibility(View.VISIBLE);
				albumButton.setText("添加照片");
				privateMsgButton.setText("私信");
				blogButton.setText("微语");
				modifyInfoButton.setVisibility(View.VISIBLE);
				modifyInfoButton.setOnClickListener(this);
				// Long clicks, which delete photos, are enabled only on one's own page.
				albumGrid.setOnItemLongClickListener(this);
			} else {
				focusButton.setVisibility(View.VISIBLE);
			}

			visitorAdapter = new VisitorGridAdapter(this);
			// A transparent selector removes the pressed highlight from the visitor cells.
			visitorGrid.setSelector(new ColorDrawable(0));
			visitorGrid.setAdapter(visitorAdapter);
			visitorGrid.setOnItemClickListener(this);

			albumAdapter = new AlbumAdapter2(this, userId,
					new PersonalCenterPhotoCountListener(this));
			albumAdapter.setItemHeight((int) ((width - (float) (35 * density + 0.5)) / 4));
			albumGrid.setAdapter(albumAdapter);
			albumGrid.setOnItemClickListener(this);

			signAdapter = new SignTagAdapter(PersonalCenter.this, isSelf);
			signGrid.setAdapter(signAdapter);
			signGrid.setOnItemClickListener(this);

			moreVisitorsButton.setOnClickListener(this);
			privateMsgButton.setOnClickListener(this);
			blogButton.setOnClickListener(this);
			albumButton.setOnClickListener(this);
			focusButton.setOnClickListener(this);

			fansView.setOnClickListener(this);
			focusCountView.setOnClickListener(this);

			backButton.setOnClickListener(new PersonalCenterBackClickListener(this));

			// Created just before loadUserInfo, because refreshUserInfo, run after the reply
			// arrives, needs the loader.
			bitmapLoader = new ImageLoader(PersonalCenter.this,
					new PersonalCenterCacheListener(this));
			loadUserInfo();
			albumAdapter.load();
		} else {
			showErrorAndFinish(null);
		}
	}

	@Override
	protected void onDestroy() {
		if (headBitmap != null && !headBitmap.isRecycled()) {
			headBitmap.recycle();
			headBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.gvUserSign:
			Intent intent = null;
			// On one's own page the last cell opens the tag chooser; the inner break skips the
			// startActivity below. Every other cell opens LabelUser for the tapped tag.
			if (!isSelf || position != signAdapter.getCount() - 1) {
				intent = new Intent(this, LabelUser.class);
				intent.putExtra("LABELS", signAdapter.getTag(position));
			} else {
				intent = new Intent(this, ChooseUserSign.class);
				intent.putExtra("LABELS", userInfo
						.getLabel());
				startActivityForResult(intent, 112);
				break;
			}
			startActivity(intent);
			break;
		case R.id.gvUserAlbum:
			// On one's own page any photo opens the album detail page for a result (case 109);
			// visitors get the image browser for the tapped photo.
			if (isSelf) {
				intent = new Intent(this, PersonalAlbumDetail.class);
				intent.putExtra("USER_ID", userId);
				startActivityForResult(intent, 109);
			} else {
				PhotoItem album = albumAdapter.getPhoto(position);
				ImageBrowser.start(this, album.getPhotoPath(), album
						.getThumbPath());
			}
			break;
		case R.id.gvVisitors:
			VisitorRecord visitor = visitorAdapter.getVisitor(position);
			// Opens another instance of this page for the visitor.
			intent = new Intent(this, PersonalCenter.class);
			intent.putExtra("USER_ID", visitor.getVisitorId());
			startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Registered only on one's own page. The device vibrates for 50 ms, and a delete dialog
		// opens that carries the tapped position.
		vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(50);
		// setItems on the shared builder replaces the previous items and listener, so each dialog
		// targets its own position.
		alertBuilder.setItems(new String[] { "删除", "取消" }, new PersonalCenterDeleteClickListener(this, position));
		alertBuilder.create().show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	
}
