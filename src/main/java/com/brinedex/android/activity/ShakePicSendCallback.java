/*
 * Handles the reply to the throw request sent when the shake animation starts. On task 0 it stores
 * the returned user in page.userInfo and, if ShakePicEndAnimListener has already set hasPicture,
 * fills the result views, clears picBitmap, sets shakeState 1 and closes the dialog; otherwise
 * that listener renders userInfo later. Other ids restore the pre-shake views, show the message
 * with a retry hint and re-register the shake sensor after a pause.
 */
package com.brinedex.android.activity;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.brinedex.android.model.NearbyUser;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class ShakePicSendCallback extends ResultHandler {
	/**
	 * The page is reached through the start-animation listener that created this callback.
	 */
	final ShakePicStartAnimListener outer;

	ShakePicSendCallback(ShakePicStartAnimListener outer) {
		this.outer = outer;
	}

	@Override
	public void taskResult(int taskId, TaskResult result) {
		if (taskId == 0) {
			try {
				outer.page.userInfo = new NearbyUser(result.getResult());
				// With hasPicture false the end animation has not run yet, so only userInfo is
				// stored here.
				if (outer.page.hasPicture) {
					outer.page.userNameText.setText(outer.page.userInfo.getNickname());
					outer.page.userIcon.setIcon(outer.page.imageLoader.getUserIcon(outer.page.userInfo.getPhoto(), true),
							outer.page.userInfo.getSex());
					String recordString = null;
					if (outer.page.pictureMode == 1) {
						if (outer.page.fromRecord == 1) {
							recordString = "收到我的：" + outer.page.orDefaultPicName(outer.page.picName);
						} else {
							String[] zwfContents = outer.page.shakeRecord.getInfoContentOrDefault().split("@");
							recordString = "收到我的：" + outer.page.orDefaultPicName(zwfContents[0]);
						}
					} else if (outer.page.pictureMode == 0) {
						recordString = "收到我的：" + outer.page.orDefaultPicName(outer.page.picName);
					}

					// Same span rule as the end listener: black through the full-width colon, five
					// characters for the four-character prefix.
					int length = (recordString.indexOf("：") + 1);
					Spannable spannable = new SpannableString(recordString);
					spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, length,
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					outer.page.picNameText.setText(spannable);
					// Under 1000 shows metres; 1000 or more is divided by 1000 and shown in
					// kilometres.
					if (outer.page.userInfo.getDistance() < 1000) {
						outer.page.distanceText.setText("距离" + outer.page.userInfo.getDistance()
								+ "米");
					} else {
						outer.page.distanceText.setText("距离" + outer.page.userInfo.getDistance()
								/ 1000 + "公里");
					}
					outer.page.picBitmap = null;
					outer.page.recordButton.setVisibility(View.VISIBLE);
					outer.page.titleBarLayout.setVisibility(View.VISIBLE);
					outer.page.handsView.setVisibility(View.VISIBLE);
					outer.page.userMsgLayout.setVisibility(View.VISIBLE);
					outer.page.cameraButton.setVisibility(View.VISIBLE);
					outer.page.animBackground.setVisibility(View.GONE);
					outer.page.shakeState = 1;
					// pictureMode 0 makes the next throw use the page's own picName and tempFile
					// rather than a received record.
					outer.page.pictureMode = 0;
					outer.page.loadingDialog.dismiss();
				}
			} catch (Exception e) {
			}
		} else {
			// Failure path: brings back the tip, picture and title views and resets the background
			// matrix, so the page looks as it did before the shake.
			outer.page.cloudView.setVisibility(View.GONE);
			outer.page.tipLayout.setVisibility(View.VISIBLE);
			outer.page.recordButton.setVisibility(View.VISIBLE);
			outer.page.titleBarLayout.setVisibility(View.VISIBLE);
			outer.page.handsView.setVisibility(View.VISIBLE);
			outer.page.pictureView.setVisibility(View.VISIBLE);
			outer.page.pictureBgView.setVisibility(View.VISIBLE);
			outer.page.animBackground.setVisibility(View.GONE);
			outer.page.shakeState = 1;
			outer.page.pictureMode = 0;
			outer.page.imageMatrix.reset();
			outer.page.fitBackground();
			outer.page.loadingDialog.dismiss();
			Toast.makeText(outer.page, result.getMessage() + ",请重试！",
					Toast.LENGTH_SHORT).show();
			try {
				// Blocks the calling thread for one second, then re-registers the accelerometer
				// listener that unregistered itself on the shake.
				Thread.sleep(1000);
				if (outer.page.sensorManager != null) {
					outer.page.sensorManager.registerListener(outer.page.shakeSensorListener,
							outer.page.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
							SensorManager.SENSOR_DELAY_NORMAL);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
