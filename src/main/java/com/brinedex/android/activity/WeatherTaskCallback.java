/*
 * Turns a weather task result into the page's weather and always ends loading: whatever happened,
 * loading is cleared, the refresh button shown and the dialog dismissed.
 */
package com.brinedex.android.activity;

import android.widget.Toast;
import com.brinedex.android.model.Weather;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import org.json.JSONException;

class WeatherTaskCallback extends ResultHandler {

	final WeatherPage owner;

	WeatherTaskCallback(WeatherPage weatherPage) {
		owner = weatherPage;
	}

	@Override
	public void taskResult(int stateCode, TaskResult result) {
		if (stateCode == 0) {
			try {
				String content = result.getResult();
				owner.weather = new Weather(content);
			} catch (JSONException e) {
				e.printStackTrace();
				// Cleared so a parse failure cannot leave an older Weather to be shown by the
				// finally block.
				owner.weather = null;
			}finally{
				if (owner.weather != null) {
					owner.showWeather();
				} else {
					Toast.makeText(owner.getApplicationContext(), "天气数据解析失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			owner.showRefreshButton();
			Toast.makeText(owner.getApplicationContext(), "天气更新失败",
					Toast.LENGTH_SHORT).show();
		}
		owner.loading = false;
		owner.showRefreshButton();
		owner.dialog.dismiss();
	}

}
