/*
 * When its animation starts it builds and sends the throw request; when it ends it hides the mail
 * view and starts a two-second animation on the cloud view. Mode 0 sends the caption with tempFile
 * attached, mode 1 with fromRecord 1 resends using the page's resend and share fields, and mode 1
 * otherwise forwards shakeRecord. The reply goes to ShakePicSendCallback.
 */
package com.brinedex.android.activity;

import android.view.View;
import android.view.animation.Animation;

import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.request.AddThrowRequest;
import com.brinedex.core.net.RequestExecutor;

class ShakePicStartAnimListener implements Animation.AnimationListener {
	final ShakePicSendPage page;

	ShakePicStartAnimListener(ShakePicSendPage page) {
		this.page = page;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		page.mailView.setVisibility(View.GONE);
		// Keeps the cloud at the animation's end position instead of snapping back.
		page.flyAnim.setFillAfter(true);
		page.flyAnim.setDuration(2000);
		page.cloudView.setVisibility(View.VISIBLE);
		page.cloudView.startAnimation(page.flyAnim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		AddThrowRequest request = null;

		if (page.pictureMode == 1) {
			if (page.fromRecord == 1) {
				// An empty name is replaced by a default caption before sending.
				if (page.picName.equals("")) {
					page.picName = "丢三拉四";
				}

				if (!page.nickName.equals("没有")) {
					page.picPath = null;
					// Example: picName "cat" and nickName "@bob" give picPath "cat @bob", which is
					// sent, and picName becomes "cat " for display.
					page.picPath = page.picName + " " + page.nickName;
					String[] picContents = page.picPath.split("@");
					page.picName = picContents[0];
				} else {
					page.picPath = page.picName;
				}
				request = new AddThrowRequest(LocationInfo.getLongitude(),
						LocationInfo.getLatitude(), CszbApp.getCurrentUserId(), page.picPath,
						page.resendId, LocationInfo.getAddress(),
						page.infoId, page.shareUrl,
						page.extraText);
			} else {
				// Forwarded text carries the original sender as "@nickname[sendUid]:" before the
				// record's content.
				String tempName = "@" + page.shakeRecord.getUserNickname() + "[" + page.shakeRecord.getSendUid() + "]:" +
						page.shakeRecord.getInfoContentOrDefault();
				request = new AddThrowRequest(LocationInfo.getLongitude(),
						LocationInfo.getLatitude(), CszbApp.getCurrentUserId(), tempName,
						page.shakeRecord.getReSendUid(), LocationInfo.getAddress(), page.shakeRecord.getReFkUidValue(),
						page.shakeRecord.getInfoPicture(), page.shakeRecord.getFkUid());
			}
		} else if (page.pictureMode == 0) {
			if (page.picName.equals("")) {
				page.picName = "丢三拉四";
			}

			if (!page.nickName.equals("没有")) {
				page.picPath = null;
				page.picPath = page.picName + " " + page.nickName;
				String[] picContents = page.picPath.split("@");
				page.picName = picContents[0];
			} else {
				page.picPath = page.picName;
			}
			request = new AddThrowRequest(LocationInfo.getLongitude(),
					LocationInfo.getLatitude(), CszbApp.getCurrentUserId(), page.picPath,
					LocationInfo.getAddress(), "");
			request.addImage(page.tempFile);
		}

		RequestExecutor.execute(request, new ShakePicSendCallback(this));
	}
}
