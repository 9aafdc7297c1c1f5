package com.brinedex.android.activity;

import com.brinedex.android.model.CityDetail;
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
		if (result == 0) {
			try {
				infoActivity.cityInfo = new CityDetail(taskResult.getResult());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		infoActivity.loadingDialog.dismiss();
	}
}
