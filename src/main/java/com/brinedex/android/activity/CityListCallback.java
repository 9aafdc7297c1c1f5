/*
 * Fills ChangeCity's hot-city grid from the recommended-city response. On result 0, each array
 * element becomes a CityCode, and a new LabelAdapter replaces hotCityAdapter. A parse error or a
 * nonzero result hides the hot-city view and shows the task message in a long toast. In every case
 * the loading dialog is dismissed if it is showing.
 */
package com.brinedex.android.activity;

import android.view.View;
import android.widget.Toast;

import com.brinedex.android.adapter.LabelAdapter;
import com.brinedex.android.model.CityCode;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class CityListCallback extends ResultHandler {
	final ChangeCity cityActivity;
	CityListCallback(ChangeCity cityActivity) {
		super();
		this.cityActivity = cityActivity;
	}
	
	@Override
	public void taskResult(int result, TaskResult taskResult) {
		if (result == 0) {
			try {
				ArrayList<CityCode> lstCityCodes = new ArrayList<CityCode>();
				JSONArray jCities = new JSONArray(taskResult.getResult());
				for (int i = 0; i < jCities.length(); i++) {
					lstCityCodes.add(new CityCode(jCities.getJSONObject(i)));
				}
				// The field and the grid's adapter are set to the same object, so
				// CityItemClickListener reads from the same list the grid shows.
				cityActivity.hotCityAdapter = new LabelAdapter(cityActivity, lstCityCodes);
				cityActivity.hotCityGrid.setAdapter(cityActivity.hotCityAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
				cityActivity.hotCityView.setVisibility(View.GONE);
				Toast.makeText(cityActivity, taskResult.getMessage(), Toast.LENGTH_LONG).show();
			}
		} else {
			cityActivity.hotCityView.setVisibility(View.GONE);
			Toast.makeText(cityActivity, taskResult.getMessage(), Toast.LENGTH_LONG).show();
		}
		if (cityActivity.loadingDialog.isShowing())
			cityActivity.loadingDialog.dismiss();
	}

}
