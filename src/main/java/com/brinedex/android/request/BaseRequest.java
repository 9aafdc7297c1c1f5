/*
 * Parent of every request class here: it seeds each parameter set with fixed protocol fields and
 * the session key. It adds the chosen city code only when flag is true.
 */
package com.brinedex.android.request;

import com.brinedex.android.activity.CszbApp;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.core.ui.UploadParams;

public class BaseRequest extends UploadParams {
	
	public BaseRequest(boolean flag) {
		put("timestamp", "1");
		put("v", "2.1");
		put("f", "");
		put("p", "");
		putString("session", CszbApp.getSessionKey());
		if(flag){
			putInt("cityCode",LocationInfo.getCityCodeChoosed());
		}
	}

}
