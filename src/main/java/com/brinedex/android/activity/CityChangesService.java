/*
 * Each start sends one news search for the currently chosen city code and hands the reply to a
 * callback that holds this service.
 */
package com.brinedex.android.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.request.ArtSearchByCityRequest;
import com.brinedex.core.net.RequestExecutor;

/**
 * Asks for the chosen city's latest news; CityChangesCallback broadcasts its id.
 */
public class CityChangesService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// The service is used only by starting it, so there is no binder.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		RequestExecutor.execute(new ArtSearchByCityRequest(LocationInfo.getCityCodeChoosed()),
				new CityChangesCallback(this));
		// The system does not restart it after killing it; the next start sends a fresh request.
		return START_NOT_STICKY;
	}
}
