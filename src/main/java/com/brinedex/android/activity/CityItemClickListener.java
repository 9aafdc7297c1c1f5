/*
 * Handles a tap on a hot-city grid cell in ChangeCity. A null item shows a toast asking the user
 * to choose a city first. Otherwise the city becomes LocationInfo's chosen city, RESULT_OK is set
 * and the screen finishes.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.CityCode;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final ChangeCity cityActivity;
	CityItemClickListener(ChangeCity cityActivity) {
		this.cityActivity = cityActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityCode model = (CityCode)cityActivity.hotCityAdapter.getItem(position);
		if (model == null) {
			Toast.makeText(cityActivity, "请先选择城市", Toast.LENGTH_SHORT).show();
		} else {
			// The model's code string is parsed into the int city code, and the first argument is
			// passed as an empty string.
			LocationInfo.setChosenCity("", model.getName(), Integer.parseInt(model.getCode()));
			Toast.makeText(cityActivity, "城市已切换到   " + model.getName(), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			cityActivity.setResult(Activity.RESULT_OK, intent);
			// Location is synced through the application object only when LocationInfo reports
			// that the chosen city does not match, and this happens before the screen finishes.
			if (!LocationInfo.isCityMatched())
				((CszbApp)cityActivity.getApplication()).syncLocation();
			cityActivity.finish();
		}
	}

}
