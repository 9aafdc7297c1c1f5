/*
 * Registers an account from a login id and a password typed twice, checking both locally before
 * sending a RegisterRequest with a RegisterCallback through RequestExecutor. doLogin signs in with
 * the same id and password plus the current location, using a RegisterResultCallback and the same
 * loading dialog. The submitting flag blocks a second request while one is pending. The
 * AccountStore is opened in onResume and closed in onPause.
 */
package com.brinedex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brinedex.android.account.AccountStore;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.request.LoginRequest;
import com.brinedex.android.request.RegisterRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;

import java.util.regex.Pattern;

public class Register extends LoginRequiredActivity implements View.OnClickListener {

	private ImageButton backButton;
	private Button registerButton;
	private EditText loginIdInput;
	private EditText password1Input;
	private EditText password2Input;
	LoadingDialog loadingDialog;
	/**
	 * Built in onCreate as one character class. find() rejects the login id if any single
	 * character falls in it.
	 */
	private Pattern illegalCharPattern;
	private String loginId;
	private String password;
	AccountStore accountHelper;
	/**
	 * Set true once a register request is sent. While it is true, later taps only show the dialog
	 * again.
	 */
	boolean submitting = false;

	/**
	 * 注册后进行登录
	 */
	final void doLogin() {
		loadingDialog.setTips("正在登陆");
		// Shown only if not already up, since the registration dialog may still be visible.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		LoginRequest request;
		double latitude = LocationInfo.getLatitude();
		double longitude = LocationInfo.getLongitude();
		// loginId and password are the fields filled by the last validated click, so doLogin must
		// run after onClick has set them.
		request = new LoginRequest(this, latitude, longitude, loginId, password);
		RequestExecutor.execute(request, new RegisterResultCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			finish();
			break;
		case R.id.btRegister: {
			if (submitting) {
				loadingDialog.show();
				return;
			}
			loginId = loginIdInput.getText().toString().trim();
			// Length is checked after trimming. "  abc  " counts as 3 characters and is refused,
			// while "abcd" passes.
			if ((loginId.length() < 4) || (loginId.length() > 30)) {
				Toast.makeText(this, "请输入4~30位的用户名", Toast.LENGTH_SHORT).show();
				return;
			}
			if (illegalCharPattern.matcher(loginId).find()) {
				Toast.makeText(this, "账号为数字、英文字母、中文组合，请不要包含@#等特殊字符", Toast.LENGTH_SHORT).show();
				return;
			}
			password = password1Input.getText().toString().trim();
			if ((password.length() < 6) || (password.length() > 20)) {
				Toast.makeText(this, "请输入6~20位的密码", Toast.LENGTH_SHORT).show();
				return;
			}
			// On a mismatch, only the confirmation field is cleared and focused, so just that
			// field is retyped.
			if (!password.equals(password2Input.getText().toString().trim())) {
				Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
				password2Input.setText("");
				password2Input.requestFocus();
				return;
			}
			submitting = true;
			loadingDialog.setTips("正在注册");
			loadingDialog.show();
			RegisterRequest request = new RegisterRequest(loginId, password);
			RequestExecutor.execute(request, new RegisterCallback(this));
			break;
		}
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_register);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		registerButton = (Button) findViewById(R.id.btRegister);
		loginIdInput = (EditText) findViewById(R.id.etLoginId);
		password1Input = (EditText) findViewById(R.id.etPwd1);
		password2Input = (EditText) findViewById(R.id.etPwd2);
		this.loadingDialog = LoadingDialog.create(this);
		this.accountHelper = new AccountStore(this);
		backButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		loginIdInput.requestFocus();
		illegalCharPattern = Pattern.compile(
				"[!@#$%^&*?()\\s,.\uff0c\u3000\uff0e\uff01\uff20\uff03\uff04\uff05\uff3e\uff06\uff0a\uff08\uff09\uff5b\uff5d=\uff3f\\-\u2014/+\uff0b<>\uff1f]",
				Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE);
	}

	@Override
	protected void onPause() {
		// Closed here and reopened in onResume, so the store is open only while the screen is in
		// the foreground.
		accountHelper.close();
		super.onPause();
	}

	@Override
	protected void onResume() {
		accountHelper.open();
		super.onResume();
	}

}
