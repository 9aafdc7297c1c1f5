/*
 * Handles the reply carrying stored login details: it parses an Account from the JSON result,
 * copies its name and password into the owner's fields and edit boxes, and logs in with them at
 * once. Status -1 toasts the server message; any other status only dismisses the dialog.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.android.model.Account;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

class LoginInfoCallback extends ResultHandler {
	final LoginPage owner;
	
	LoginInfoCallback(LoginPage owner){
		this.owner = owner;
	}
	
	@Override
	public void taskResult(int status, TaskResult result) {
		owner.loadingDialog.dismiss();
		switch(status) {
			case 0:
				try {
					Account account = new Account(new JSONObject(result.getResult()));
					owner.loginId = account.getName();
					owner.password = account.getPwd();
					owner.idEdit.setText(owner.loginId);
					owner.passwordEdit.setText(owner.password);
					// An isFirst value of "0" marks the session ready, which LoginResultCallback
					// reads to choose the next screen.
					if(account.getIsFirst().equals("0")){
						owner.sessionReady = true;
					}
					owner.login(owner.loginId, owner.password);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(owner, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				break;
			case -1:
				Toast.makeText(owner, result.getMessage(), Toast.LENGTH_LONG).show();
				break;
		}
	}
}
