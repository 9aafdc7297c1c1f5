/*
 * Fills the personal center from a user-info response. On result 0 it parses the payload into a
 * new UserInfo stored on the owner, then sets the name, signature, counts, age and constellation,
 * visitors, title and follow state. A parse error is only logged; any other result shows a toast
 * and closes the screen. The loading dialog is dismissed in every case.
 */
package com.brinedex.android.activity;

import android.view.View;
import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.android.model.UserInfo;

import org.json.JSONException;

class PersonalCenterUserInfoCallback extends ResultHandler {
	final PersonalCenter owner;

	PersonalCenterUserInfoCallback(PersonalCenter host) {
		owner = host;
	}

	@Override
	public void taskResult(int result, TaskResult tr) {
		if (result == 0) {
			try {
				owner.userInfo = new UserInfo(tr.getResult());
				owner.userNameView.setText(owner.userInfo.getNickname());
				String signStr = owner.userInfo.getSignature();
				owner.signatureView.setText(signStr);
				// An empty signature is cleared, and a hint is shown instead, worded for one's own
				// profile or another user's.
				if (signStr.length() == 0) {
					owner.signatureView.setText("");
					if (owner.isSelf) {
						owner.signatureView.setHint("你还没有签名");
					} else {
						owner.signatureView.setHint("TA还没有签名");
					}
				}
				owner.fansView.setText("粉丝  " + owner.userInfo.getFansText());
				owner.focusCountView.setText("关注  " + owner.userInfo.getAttention());
				owner.userInfoView.setText(new StringBuilder().append(owner.userInfo.getAge()).append("   ")
						.append(owner.userInfo.getConstellation()).toString());
				owner.refreshUserInfo();
				owner.visitorAdapter.setItems(owner.userInfo.getVisitor());
				owner.titleView.setText(owner.userInfo.getNickname());
				// 0 means the user is not followed; the private-message button is then hidden only
				// on other users' profiles.
				if (owner.userInfo.getIsIdols() == 0) {
					owner.focusButton.setText("关注");
					if (!owner.isSelf) {
						owner.privateMsgButton.setVisibility(View.GONE);
					}
				} else {
					owner.focusButton.setText("取消关注");
					owner.privateMsgButton.setVisibility(View.VISIBLE);
				}
				if (owner.visitorAdapter.getCount() == 0) {
					owner.noVisitorView.setVisibility(View.VISIBLE);
				}
				owner.updateSignGrid();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(owner, "获取用户信息失败", Toast.LENGTH_SHORT).show();
			owner.finish();
		}

		owner.loadingDialog.dismiss();
	}
}
