/*
 * Base activity that registers itself with AppManager on creation, unregisters and finishes on
 * back press, and offers checkLogin to actions that need a session.
 */
package com.brinedex.core.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.brinedex.app.AppManager;
import com.brinedex.android.activity.CszbApp;

public class LoginRequiredActivity extends Activity {

	public boolean checkLogin() {
		boolean hasLogin = true;
		if (!CszbApp.hasSession()) {
			hasLogin = false;
			// With no session, shows a prompt titled "you are not logged in" whose buttons read
			// "log in now" and "keep browsing"; the second has no listener, so it only dismisses.
			new AlertDialog.Builder(this).setTitle("您还没有登录")
					.setPositiveButton("立刻登录", new LoginDialogListener(this))
					.setNegativeButton("继续浏览", null).create().show();
		}

		return hasLogin;
	}

	@Override
	public void onBackPressed() {

		AppManager.getInstance().removeActivity(this);

		this.finish();

	}

	protected void onCreate(Bundle savedInstanceState) {
		if (!CszbApp.hasSession()) {
			((CszbApp) getApplication()).loadSession();
		}

		super.onCreate(savedInstanceState);

		AppManager.getInstance().addActivity(this);
	}
}
