/*
 * Shows a record fetched for ShakePicSendPage. Task 0 parses a JSON array into shakeRecord, fills
 * the sender's icon, name, caption and distance, then loads the picture and hands a loaded one to
 * saveAndShake. Other ids and JSON errors also dismiss the loading dialog.
 */
package com.brinedex.android.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.brinedex.android.model.MessageItem;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;

class ShakePicNearbyCallback extends ResultHandler {
	final ShakePicSendPage page;

	ShakePicNearbyCallback(ShakePicSendPage page) {
		this.page = page;
	}

	@Override
	public void taskResult(int taskId, TaskResult result) {
		if (taskId == 0) {
			try {
				JSONArray ja = new JSONArray(result.getResult());
				// Each element replaces shakeRecord, so only the last is kept; an empty array
				// leaves the previous record in place.
				for (int i = 0; i < ja.length(); i++) {
					page.shakeRecord = new MessageItem(ja.getJSONObject(i).toString());
				}
				// Null only when the array was empty and no record was set before; the dialog
				// closes and nothing is shown.
				if (page.shakeRecord == null) {
					page.loadingDialog.dismiss();
					return;
				}

				page.userIcon.setIcon(page.imageLoader.getUserIcon(page.shakeRecord.getUserHeadPhoto(), true),
						Integer.parseInt(page.shakeRecord.getUserSex()));
				// Shows the current picBitmap until the record's own picture is looked up below.
				page.pictureView.setImageBitmap(page.picBitmap);
				page.userNameText.setText(page.shakeRecord.getUserNickname());
				String recordString = "丢给我的："
						+ page.shakeRecord.getInfoContentOrDefault().split("@")[0];
				int length = (recordString.indexOf("：") + 1);
				Spannable spannable = new SpannableString(recordString);
				spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, length,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				page.picNameText.setText(spannable);
				// Under 1000 shows metres, e.g. 600; 1000 or more is divided by 1000 and shown in
				// kilometres.
				if (page.shakeRecord.getDisCount() < 1000) {
					page.distanceText.setText("距离" + page.shakeRecord.getDisCount()
							+ "米");
				} else {
					page.distanceText.setText("距离" + page.shakeRecord.getDisCount()
							/ 1000 + "公里");
				}
				page.picBitmap = page.imageLoader.getBitmap(page.shakeRecord.getInfoPicture(), true);
				// A missing picture falls back to the default image, and saveAndShake runs only
				// with a loaded bitmap.
				if (page.picBitmap != null) {
					page.saveAndShake();
					page.pictureView.setImageBitmap(page.picBitmap);
				} else {
					page.pictureView.setImageResource(R.drawable.default_image);
				}
				// A JSON error skips this; the catch below dismisses the loading dialog.
				page.loadingDialog.dismiss();
				Toast.makeText(page, "摇动手机，转丢给那个他(她)", Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
				page.loadingDialog.dismiss();
			}
		} else {
			page.loadingDialog.dismiss();
			Toast.makeText(page, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
