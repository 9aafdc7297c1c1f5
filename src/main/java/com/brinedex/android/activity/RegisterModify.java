/*
 * Lets a newly registered user set a name, a sex and an avatar. An avatar from the camera (105) or
 * the gallery (106) goes through the system crop activity. The crop result (107) is made round and
 * passed to AvatarUploadTask. Save sends photoFile, sex and the trimmed name in an
 * UpdatePersonRequest. Both the skip button and a missing login account open StartPage and call
 * AppManager's finishAll.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.brinedex.android.account.AccountStore;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.model.LoginUser;
import com.brinedex.android.request.UpdatePersonRequest;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.app.AppManager;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.util.BitmapUtils;

import java.io.File;

public class RegisterModify extends LoginRequiredActivity implements View.OnClickListener {

	private Button saveButton;
	private Button passButton;
	private Button modifyIconButton;
	EditText nameInput;
	UserIconView iconView;
	private ImageButton sexButton;
	ImageLoader imageLoader;
	/**
	 * Changes with each tap of the sex button. 1 and 2 have their own icons, and any other value
	 * shows the neutral icon.
	 */
	int sex;
	LoadingDialog progressDialog;
	AccountStore accountHelper;
	LoginUser currentUser;
	private AlertDialog iconDialog;
	/**
	 * Turned into a Uri when the camera result arrives, and sent on Save. It must point at the
	 * capture target before the camera returns.
	 */
	File photoFile = null;
	/**
	 * Set once Save starts an upload. Later taps only show the dialog again.
	 */
	boolean uploading = false;
	Bitmap bitmap = null;

	/**
	 * 恢复默认头像并回收已选图片
	 */
	final void updateIcon() {
		iconView.setIcon(imageLoader.loadResource(R.drawable.default_user_icon), currentUser.getUserSex());
		// Recycling is skipped for a null or already recycled bitmap. The field is cleared either
		// way.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
		}
		bitmap = null;
	}

	/**
	 * 更新性别图标
	 * 
	 * @param sex
	 *            性别
	 */
	private void updateSexIcon(int sex) {
		switch (sex) {
		case 1: {
			sexButton.setImageResource(R.drawable.ic_sex_male);
			break;
		}
		case 2: {
			sexButton.setImageResource(R.drawable.ic_sex_female);
			break;
		}
		default: {
			sexButton.setImageResource(R.drawable.ic_sex_no);
		}
		}
	}

	/**
	 * 图片裁减
	 * 
	 * @param uri
	 *            图片地址
	 */
	private void cropImage(Uri uri) {
		// 调用系统裁剪功能
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect and a 180 by 180 output give a square image. return-data asks for it in the
		// result extras under "data".
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 107);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Uri uri;
			Bundle extras;
			switch (requestCode) {
			case 105: // 拍照
				uri = Uri.fromFile(photoFile);
				cropImage(uri);
				break;
			case 106: // 相册选择
				uri = data.getData();
				cropImage(uri);
				break;
			case 107: // 裁剪
				extras = data.getExtras();
				// Must run before the new bitmap is stored, because updateIcon recycles and clears
				// whatever the field holds at that moment.
				updateIcon();
				bitmap = extras.getParcelable("data");
				bitmap = BitmapUtils.toRoundAvatar(bitmap);
				// The bitmap is rounded before the upload task starts, so the task sees the final
				// avatar.
				new AvatarUploadTask(this).execute();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Closes the AccountStore opened in onCreate before leaving to StartPage.
		accountHelper.close();
		Intent intent = new Intent(this, StartPage.class);
		startActivity(intent);
		AppManager.getInstance().finishAll();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btSave: {
			if (uploading) {
				progressDialog.show();
				return;
			}
			progressDialog.setTips("正在上传信息...");
			progressDialog.show();
			uploading = true;
			UpdatePersonRequest request = new UpdatePersonRequest();
			request.setProfile(photoFile, sex, nameInput.getText().toString().trim());
			RequestExecutor.execute(request, new ModifyInfoCallback(this));
			break;
		}
		case R.id.ibtUserSex:
			// Cycles 0, 1, 2: from 2 the next tap gives 0, and from 0 it gives 1.
			if (sex == 2) {
				sex = 0;
			} else {
				sex += 1;
			}
			iconView.setUserSex(sex);
			updateSexIcon(sex);
			break;
		case R.id.btModifyIcon:
			if (!iconDialog.isShowing()) {
				iconDialog.show();
			}
			break;
		case R.id.btPass:
			onBackPressed();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_register_modify_info);
		saveButton = ((Button) findViewById(R.id.btSave));
		passButton = ((Button) findViewById(R.id.btPass));
		modifyIconButton = ((Button) findViewById(R.id.btModifyIcon));
		nameInput = ((EditText) findViewById(R.id.etUserName));
		iconView = ((UserIconView) findViewById(R.id.uivUserIcon));
		this.sexButton = ((ImageButton) findViewById(R.id.ibtUserSex));

		this.progressDialog = LoadingDialog.create(this);
		this.accountHelper = new AccountStore(this);

		this.accountHelper.open();
		this.currentUser = accountHelper.getLoginAccount();
		((CszbApp) getApplication()).loadSession();
		// With no stored account the screen leaves at once. No listeners are set and the icon
		// dialog is never built.
		if (currentUser == null) {
			onBackPressed();
		} else {
			this.imageLoader = new ImageLoader(this, new RegisterModifyCacheListener(this));
			this.sexButton.setOnClickListener(this);

			this.passButton.setOnClickListener(this);
			this.saveButton.setOnClickListener(this);
			this.modifyIconButton.setOnClickListener(this);

			this.sex = currentUser.getUserSex();
			this.iconView.setIcon(imageLoader.getUserIcon(currentUser.getUserIcon(), true), sex);
			this.nameInput.setText(currentUser.getUserName());
			updateSexIcon(sex);

			this.iconDialog = new AlertDialog.Builder(this).setTitle("选择图片")
					.setItems(new String[] { "拍照上传", "相册选取" }, new IconDialogListener(this)).create();
		}
	}

}
