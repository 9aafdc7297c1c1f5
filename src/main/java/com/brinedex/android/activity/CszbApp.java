/*
 * Holds process-wide state for the app: the login session in static fields, a network-available
 * flag, and a location client. loadSession fills the session from the stored login account,
 * resetSession clears it, and the static getters expose it to activities. onCreate sets up crash
 * handling, takes a first network reading and registers a connectivity receiver. The location
 * methods start and stop a location client, save the current location as JSON to a file and read
 * it back, and ask the server about the chosen city.
 */
package com.brinedex.android.activity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brinedex.android.listener.ToggleListener;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.LoginUser;
import com.brinedex.android.request.ArtSearchByCityRequest;
import com.brinedex.android.account.AccountStore;
import com.brinedex.android.account.FileStore;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.util.CrashHandler;
import com.brinedex.util.Logger;

import java.util.HashMap;

import org.json.JSONException;

public class CszbApp extends Application {

	private final String tag = CszbApp.class.getSimpleName();

	/**
	 * The session fields are static, so every activity sees the same login until resetSession or
	 * loadSession replaces it.
	 */
	private static String token = null;
	private static String userId = null;
	private static String nickname = null;
	private static int userType = -1;
	private static String sessionKey = null;

	private HashMap cache = new HashMap();

	public static boolean networkAvailable = false;
	/**
	 * The receiver is handed this application so that connectivity broadcasts can refresh state
	 * through it.
	 */
	private BroadcastReceiver connectivityReceiver = new CszbAppBroadcastReceiver(this);

	public static void resetSession() {
		token = null;
		userId = null;
		nickname = null;
		userType = -1;
		sessionKey = null;
	}

	public static boolean isCurrentUser(String uid) {
		// A null on either side counts as a mismatch, so a null id never matches a signed-out
		// session.
		if (userId != null && uid != null) {
			return userId.equals(uid);
		} else {
			return false;
		}
	}

	public static int getUserType() {
		return userType;
	}

	public static String getCurrentUserId() {
		return userId;
	}

	public static String getSessionKey() {
		return sessionKey;
	}

	public static boolean hasSession() {
		// A key of 10 characters or fewer is treated as no session.
		return sessionKey != null && sessionKey.length() > 10;
	}

	final void updateNetworkState() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();

		if (activeInfo == null) {
			networkAvailable = false;
		} else if (activeInfo.isConnected() && activeInfo.isAvailable()) {
			networkAvailable = true;
		} else if (!activeInfo.isAvailable()) {
			networkAvailable = false;
		}
	}

	ToggleListener listener;

	public void setListener(ToggleListener listener) {
		this.listener = listener;
	}

	public void clearCache() {
		cache.clear();
	}

	public boolean loadSession() {
		// The store is opened only long enough to read the account, then closed before any fields
		// are touched.
		AccountStore accountStore = new AccountStore(getApplicationContext());
		accountStore.open();
		LoginUser loginUser = accountStore.getLoginAccount();
		accountStore.close();

		// With no stored account the earlier session values are kept, and only the return value
		// signals failure.
		if (loginUser != null) {
			token = loginUser.getUserName();
			userId = loginUser.getUserId();
			nickname = loginUser.getUserIcon();
			userType = loginUser.getUserSex();
			sessionKey = loginUser.getSession();
			return sessionKey != null && sessionKey.length() > 10;
		}

		return false;
	}

	public void syncLocation() {
		ArtSearchByCityRequest request = new ArtSearchByCityRequest(LocationInfo.getCityCodeChoosed());
		RequestExecutor.execute(request, new CityChangeCallback(this));
	}

	public void stopLocation() {
		// stopLocation is safe to call with no client and always clears the field, which lets
		// startLocation call it first so a restart never leaves an old client running.
		if (locationClient != null) {
			locationClient.d();
		}
		locationClient = null;
	}

	public LocationClient locationClient = null;
	private CszbLocationListener locationListener = null;

	int locationStatus = -1;

	public void startLocation() {
		stopLocation();
		// -1 resets the status for the new location run.
		locationStatus = -1;

		locationClient = new LocationClient(getApplicationContext());
		locationListener = new CszbLocationListener(this);
		locationClient.b(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.a(12000);
		option.a(true);
		option.a("bd09ll");
		option.b("all");
		option.c(true);
		option.b(5);
		option.a(1000.0F);
		option.b(true);
		locationClient.a(option);
		locationClient.c();
		locationClient.b();
	}

	public void saveLocation() {
		String info = LocationInfo.toJson();
		// A null JSON string from LocationInfo leaves the saved file as it was.
		if (info != null) {
			FileStore context = new FileStore(getApplicationContext(), "LOCATION_SAVED");
			context.write(info);
		}
	}

	public void restoreLocation() {
		FileStore context = new FileStore(getApplicationContext(), "LOCATION_SAVED");
		String info = context.read();
		if (info != null) {
			try {
				// The new instance is not kept, and a parse error is only printed, so a corrupt
				// file leaves the location as it was.
				new LocationInfo(info);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		CrashHandler.getInstance().init(this);

		// Takes a reading right away so the flag is correct before the first connectivity
		// broadcast arrives.
		updateNetworkState();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);

		Logger.d(tag, "***CSZB Application onCreate*** pid = " + android.os.Process.myPid());
	}

	@Override
	public void onTerminate() {
		stopLocation();
		clearCache();
		super.onTerminate();

		// Location and cache are released before the framework teardown, and only then is the
		// event logged.
		Logger.d(tag, "***CSZB Application onTerminate***");
	}

}
