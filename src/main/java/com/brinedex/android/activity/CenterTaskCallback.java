/*
 * Handles the profile request for IndexCenter. On success it parses the JSON into user, marks new
 * trends on the blog button and binds the user. On failure it shows the server message and opens
 * IndexHost. In every case the progress dialog is dismissed and loading is cleared.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.brinedex.android.model.UserInfo;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONException;

/** 中心返回 处理器 */
class CenterTaskCallback extends ResultHandler {
	final IndexCenter activity;
	CenterTaskCallback(IndexCenter activity) {
		this.activity = activity;
	}

	@Override
	public void taskResult(int state, TaskResult result) {
		if (state == 0) {
			try {
				activity.user = new UserInfo(result.getResult());

                //有新动态时显示提示标记
                if (1 == activity.user.isNew()) {
                    activity.blogButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_index_center_trends), null, activity.getResources().getDrawable(R.drawable.num_bg), null);
                }

				activity.bindUser();
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(activity.getApplicationContext(), "用户信息解析失败",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), result.getMessage(),
					Toast.LENGTH_SHORT).show();

			Intent intent = new Intent(activity, IndexHost.class);
			intent.putExtra("INTENT", 11);
			activity.startActivity(intent);
		}
		// This runs after both branches, including a parse failure, so the dialog is closed
		// whatever the result.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.loading = false;
	}
}
