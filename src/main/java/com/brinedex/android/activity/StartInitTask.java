/*
 * Runs startup work off the UI thread: location, city code database, network check, screen
 * metrics, cache directories, account table and session. Problems are stored as text in owner.url,
 * which StartHandler toasts before leaving the splash.
 */
package com.brinedex.android.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import com.brinedex.android.account.AccountStore;
import com.brinedex.android.account.CityCodeStore;
import com.brinedex.android.account.Globals;
import com.brinedex.app.AppDirs;
import com.brinedex.app.AppVersion;
import com.brinedex.app.FileUtils;
import com.brinedex.util.Logger;

class StartInitTask extends AsyncTask<Void, Void, String> {

	final StartPage owner;

	StartInitTask(StartPage startPage) {
		owner = startPage;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			// 初始化位置
			CszbApp app = (CszbApp) owner.getApplication();
			app.restoreLocation();
			CityCodeStore store = new CityCodeStore(
					owner.getApplicationContext());
			store.copyDatabaseIfMissing();
			ConnectivityManager mConnectivity = (ConnectivityManager) owner
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = mConnectivity.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnected()
					&& netInfo.isAvailable()) {
				Logger.debug(StartPage.TAG, "NetWork type: " + netInfo.getType()
						+ "   NetWork name: " + netInfo.getExtraInfo());
			} else {
				// A later SD card problem overwrites this text, so only the last problem found is
				// shown.
				owner.url = "没有可用的网络连接";
			}
			DisplayMetrics dm = FileUtils.getDisplayMetrics(owner);
			// Stored as they stand: height in pageIndex, width in cityIndex and density in scale.
			Globals.pageIndex = dm.heightPixels;
			Globals.cityIndex = dm.widthPixels;
			Globals.scale = dm.density;
			if (FileUtils.isSdCardAvailable()) {
				AppDirs.createDirs();
				FileUtils.getDiskCache().init();
				FileUtils.initCacheDir(AppDirs.cacheImageDir);
			} else {
				owner.url = owner.getString(R.string.sd_card_not_exits);
			}
			AppVersion.getVersionCode(owner);
			AccountStore accountStore = new AccountStore(
					owner.getApplicationContext());
			accountStore.createTable();
			app.loadSession();
			// Message 2 may be handled before started is set. Message 0 from onPostExecute repeats
			// the exit check afterward.
			owner.handler.sendEmptyMessage(2);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Set in finally so that an exception still lets the splash leave, though the steps
			// after the failure, including message 2, are skipped.
			owner.started = true;
		}
		return null;
	}

	@Override
	protected void onPostExecute(String url) {
		super.onPostExecute(url);
		owner.handler.sendEmptyMessage(0);
	}

}
