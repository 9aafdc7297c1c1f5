/*
 * Turns a city information reply into the CityInfo activity's model and then closes that
 * activity's loading dialog.
 */
package com.brinedex.android.activity;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONException;

/** 城市简介加载回调 */
class CityInfoLoadCallback extends ResultHandler {
	final CityInfo infoActivity;

	CityInfoLoadCallback(CityInfo infoActivity) {
		this.infoActivity = infoActivity;
	}

	@Override
	public void taskResult(int result, TaskResult taskResult) {
		// Any non-zero status, or a JSON error, leaves cityInfo unchanged.
		if (result == 0) {
			try {
				// The full name is needed because the activity and the model share the simple name
				// CityInfo.
				infoActivity.cityInfo = new com.brinedex.android.model.CityInfo(taskResult.getResult());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The dialog is dismissed whatever the status.
		infoActivity.loadingDialog.dismiss();
	}
}
