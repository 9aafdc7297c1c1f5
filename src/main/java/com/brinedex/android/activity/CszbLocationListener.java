/*
 * Receives location updates from the Baidu location library through method a. For a non-null
 * update whose d() returns 161, it stores a() and b() in LocationInfo and saves the update in
 * CityCodeStore. If the city matches and its code changed, it records the new code and calls
 * app.syncLocation(). Every update, kept or not, then reports LocationInfo.hasCity() to
 * app.listener when one is set.
 */
package com.brinedex.android.activity;

import com.baidu.location.a_2;
import com.baidu.location.c;
import com.brinedex.android.account.CityCodeStore;
import com.brinedex.android.location.LocationInfo;

public class CszbLocationListener implements c {
	
	final CszbApp app;
	
	public CszbLocationListener(CszbApp app) {
		this.app = app;
	}

	@Override
	public void a(a_2 location) {
		if (location != null && location.d() == 161) {
			LocationInfo.setLocation(location.a(), location.b());
			
			CityCodeStore cityCodeStore = new CityCodeStore(app.getApplicationContext());
			cityCodeStore.open();
			cityCodeStore.saveLocationCity(location);
			cityCodeStore.close();
			
			if (LocationInfo.isCityMatched()) {
				// Comparing with the stored code makes syncLocation run only when the city code
				// changes, not on every update.
				if (app.locationStatus != LocationInfo.getCityCode()) {
					app.locationStatus = LocationInfo.getCityCode();
					app.syncLocation();
				}
			}
		}
	  
		if (app.listener != null) {
			app.listener.onToggle(LocationInfo.hasCity());
		}
	}
	
	@Override
	public void b(a_2 location) {
	}
	
}
