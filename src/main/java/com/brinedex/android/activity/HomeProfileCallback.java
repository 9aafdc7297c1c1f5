/*
 * Shows the fetched user's avatar, with the user's sex, and nickname in IndexHome's message sender
 * slot. A failed request or unparseable JSON shows an error toast and finishes the activity.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.android.model.UserInfo;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONException;

/** 获得用户信息处理器 */
class HomeProfileCallback extends ResultHandler {
	final IndexHome activity;

	HomeProfileCallback(IndexHome activity) {
		this.activity = activity;
	}

	@Override
	public void taskResult(int state, TaskResult result) {
		if (state == 0) {
			try {
				// user is replaced only if parsing succeeds; on a JSONException it keeps its
				// previous value.
				activity.user = new UserInfo(result.getResult());

				activity.msgSenderIcon.setIcon(activity.imageLoader.getImage(activity.user
                        .getHeadPhoto(), true),activity.user.getSex());
				activity.msgSenderName.setText(activity.user.getNickname());
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(activity, "获取用户信息失败",
						Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} else {
			Toast.makeText(activity, "获取用户信息失败",
					Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
