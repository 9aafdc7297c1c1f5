/*
 * Applies the result of a follow or unfollow request to the personal center; a non-zero result
 * only toasts the server's message.
 */
package com.brinedex.android.activity;

import android.view.View;
import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class PersonalCenterFollowCallback extends ResultHandler {
	final PersonalCenter owner;

	PersonalCenterFollowCallback(PersonalCenter host) {
		owner = host;
	}

	@Override
	public void taskResult(int result, TaskResult tr) {
		if (result == 0) {
			// getIsIdols still holds the old value at this point, so 0 means this request has just
			// followed the user; toggleIdol flips the state only after the UI is updated.
			if (owner.userInfo.getIsIdols() == 0) {
				owner.focusButton.setText("取消关注");
				owner.privateMsgButton.setVisibility(View.VISIBLE);
				Toast.makeText(owner.getApplicationContext(), "关注成功", Toast.LENGTH_SHORT).show();
			} else {
				owner.focusButton.setText("关注");
				owner.privateMsgButton.setVisibility(View.GONE);
				Toast.makeText(owner.getApplicationContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
			}
			owner.userInfo.toggleIdol();
			owner.fansView.setText("粉丝  " + owner.userInfo.getFansText());
		} else {
			Toast.makeText(owner.getApplicationContext(), tr.getMessage(), Toast.LENGTH_SHORT).show();
		}

		// Cleared on both outcomes so that another follow tap can be sent.
		owner.isFocusing = false;
	}
}
