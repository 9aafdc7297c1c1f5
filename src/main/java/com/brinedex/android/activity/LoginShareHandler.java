/*
 * Turns a third-party sign-in result into a ThreeExistRequest. For message 1 it shows the loading
 * dialog if hidden, copies the result's type into retryCount and its token into token, builds the
 * request with a provider string chosen by type and sends it. A null result leaves the dialog
 * shown and sends nothing.
 */
package com.brinedex.android.activity;

import android.os.Handler;
import android.os.Message;

import com.brinedex.android.request.ThreeExistRequest;
import com.social.oauth.share.ShareResult;

class LoginShareHandler extends Handler {
	final LoginPage owner;
	
	LoginShareHandler(LoginPage owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
			case 1:
				if(!owner.loadingDialog.isShowing()) owner.loadingDialog.show();
				
				ShareResult result = (ShareResult)msg.obj;
				if(result != null){
					String name = result.getUserName();
					owner.retryCount = result.getType();
					owner.token = result.getToken();
					// Type 2 appends "/" to the user id and type 3 passes 1 instead of the
					// result's expiry; any other type leaves pendingResult as it was, and that is
					// what gets sent.
					switch(owner.retryCount)
					{
						case 1://新浪
							owner.pendingResult  = new ThreeExistRequest(owner,name,"xinlang");
							owner.pendingResult.setUserInfo(result.getOpenId(), result.getUserId(), result.getExpiresIn());
							break;
						case 2://qq 
							owner.pendingResult  = new ThreeExistRequest(owner,name,"QQWB");
							owner.pendingResult.setUserInfo(result.getOpenId(), result.getUserId()+"/", result.getExpiresIn());
							break;
						case 3://renren
							owner.pendingResult  = new ThreeExistRequest(owner,name,"renren");
							owner.pendingResult.setUserInfo(result.getOpenId(), result.getUserId(), 1);
							break;
					}
					owner.sendRequest(owner, owner.pendingResult); 
				}
				break;
		}
	}
}
