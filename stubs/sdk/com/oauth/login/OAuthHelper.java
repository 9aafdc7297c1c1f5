// Stand-in for the sign-in SDK (a sign-in service: not rebuilt). authorize() signs in the account
// that the system property "stub.oauth.<platform>" names as "userName,token,openId,userId,expiresIn"
// and posts what=1 with its ShareResult to the handler; without the setting the sign-in is cancelled.
package com.oauth.login;

import android.app.Activity;
import android.os.Handler;

import com.social.oauth.share.ShareResult;

public class OAuthHelper {

	private final Handler handler;
	private final String platform;

	public OAuthHelper(Activity activity, Handler handler, String platform) {
		this.handler = handler;
		this.platform = platform;
	}

	public void authorize(String url) {
		String account = System.getProperty("stub.oauth." + platform);
		if (account == null) {
			return;
		}
		String[] a = account.split(",", -1);
		int type = "sina".equals(platform) ? 1 : "tencent".equals(platform) ? 2 : 3;
		handler.obtainMessage(1, new ShareResult(type, a[0], a[1], a[2], a[3], Integer.parseInt(a[4]))).sendToTarget();
	}
}
