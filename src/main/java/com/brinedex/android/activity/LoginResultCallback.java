/*
 * Handles the login reply, first clearing the requesting flag and dismissing the dialog. On status
 * 0 it builds a LoginUser from the result, session, retryCount and token, saves it, then opens
 * RegisterModify when sessionReady is set, or else opens StartPage with an extra and finishes all
 * activities through AppManager. A JSON error or a failed status toasts a message.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.brinedex.android.model.LoginUser;
import com.brinedex.app.AppManager;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONException;

class LoginResultCallback extends ResultHandler {
	final LoginPage owner;
	
	LoginResultCallback(LoginPage owner){
		this.owner = owner;
	}
	
	@Override
	public void taskResult(int status, TaskResult result) {
		owner.requesting = false;
		owner.loadingDialog.dismiss();
		if(status == 0) { // 登录成功
			LoginUser user = null;
			try {
				user = new LoginUser(result.getResult(), result.getSession(),owner.retryCount,owner.token);
				owner.sessionManager.saveAccount(user); // 持久化用户信息
				// sessionReady is set by LoginInfoCallback for a first third-party login.
				if(owner.sessionReady) {
					Intent intent = new Intent(owner,RegisterModify.class);
					owner.startActivity(intent);
				} else {
					{
						Intent intent = new Intent(owner,StartPage.class);
						intent.putExtra("NIoclient_Second", "NIoclient_Second");
						owner.startActivity(intent);
						AppManager.getInstance().finishAll();
					}                                           
				}
			}catch(JSONException jsone) {
				jsone.printStackTrace();
				// The login_fail_error resource is a format string whose placeholder takes the
				// parse error message.
				Toast.makeText(owner.getApplicationContext(), String.format(owner.getString(R.string.login_fail_error), jsone.getMessage()),
					Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(owner.getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
			
		}
	}
}
