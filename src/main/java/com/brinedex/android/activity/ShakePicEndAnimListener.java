/*
 * When its animation ends, marks the picture as arrived, hides the cloud, resets the background,
 * then shows the peer returned by the send request or, if that reply has not come, a loading
 * dialog. hasPicture and userInfo form a handshake with ShakePicSendCallback: whichever runs
 * second fills the result views and sets shakeState to 1.
 */
package com.brinedex.android.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;

class ShakePicEndAnimListener implements Animation.AnimationListener {
	final ShakePicSendPage page;
	
	ShakePicEndAnimListener(ShakePicSendPage page) {
		this.page = page;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Tells ShakePicSendCallback the animation is over, so a later reply renders the result
		// itself.
		page.hasPicture = true;
		page.cloudView.setVisibility(View.GONE);
		page.imageMatrix.reset();
		
		page.fitBackground();
		if (page.userInfo != null) {
			page.userNameText.setText(page.userInfo.getNickname());
			page.userIcon.setIcon(page.imageLoader.getUserIcon(page.userInfo.getPhoto(), true),
					page.userInfo.getSex());
			String recordString = null;
			// Mode 0, and mode 1 with fromRecord 1, show picName; mode 1 from a received record
			// shows its content up to the first '@', e.g. "sunset@bob" gives "sunset".
			if (page.pictureMode == 1) {
				if (page.fromRecord == 1) {
					recordString = "收到我的：" + page.orDefaultPicName(page.picName);
				} else {
					String[] zwfContents = page.shakeRecord.getInfoContentOrDefault().split("@");
					recordString = "收到我的：" + page.orDefaultPicName(zwfContents[0]);
				}
			} else if (page.pictureMode == 0) {
				recordString = "收到我的：" + page.orDefaultPicName(page.picName);
			}
			
			// The black span runs through the full-width colon: with four characters before it,
			// the colon is at index 4, so the first five characters are coloured.
			int length = (recordString.indexOf("：") + 1);
			Spannable spannable = new SpannableString(recordString);
			spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, length,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			page.picNameText.setText(spannable);
			// Distances under 1000 show in metres, e.g. 850; larger values are divided by 1000 and
			// shown in kilometres.
			if (page.userInfo.getDistance() < 1000) {
				page.distanceText.setText("距离" + page.userInfo.getDistance() + "米");
			} else {
				page.distanceText.setText("距离" + page.userInfo.getDistance() / 1000 + "公里");
			}
			page.picBitmap = null;
			page.recordButton.setVisibility(View.VISIBLE);
			page.titleBarLayout.setVisibility(View.VISIBLE);
			page.handsView.setVisibility(View.VISIBLE);
			page.userMsgLayout.setVisibility(View.VISIBLE);
			page.cameraButton.setVisibility(View.VISIBLE);
			page.animBackground.setVisibility(View.GONE);
			page.shakeState = 1;
			page.pictureMode = 0;
		}else{
			// the send result has not arrived yet
			page.loadingDialog.setTips("正在获取信息");
			page.loadingDialog.show();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {	
	}
}
