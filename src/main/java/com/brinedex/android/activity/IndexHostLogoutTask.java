/*
 * Logs out in two steps. The background step saves the location through the application, calls its
 * onTerminate, resets LocationInfo and clears the memory cache. The UI step then exits through
 * AppManager and makes three calls on an org.androidpn.client.u built for the activity.
 */
package com.brinedex.android.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.brinedex.android.cache.MemoryCache;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.app.AppManager;

/** 退出任务 */
class IndexHostLogoutTask extends AsyncTask<Void, Void, Boolean> {

	final IndexHost activity;

	IndexHostLogoutTask(IndexHost activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return logoutAndClearData();
	}

	protected Boolean logoutAndClearData() {
		CszbApp app = (CszbApp)activity.getApplication();
		app.saveLocation();
		app.onTerminate();
		LocationInfo.reset();
		// 清除数据
		MemoryCache.clearAll();
		// The returned value is always null, and onLogoutDone does not read it.
		return null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onLogoutDone(result);
	}

	protected void onLogoutDone(Boolean result) {
		AppManager.getInstance().exit((Context) activity);
		org.androidpn.client.u hitNotificationManager = new org.androidpn.client.u(activity);
		hitNotificationManager.b();
		hitNotificationManager.a(R.drawable.ic_launcher);
		hitNotificationManager.a();
	}
}
