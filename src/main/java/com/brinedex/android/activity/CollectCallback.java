/*
 * Reports the result of a collect or uncollect request on the blog detail screen. The current
 * collect flag selects the case. On success a flag of 0 becomes 1 with the collected icon, and any
 * other value becomes 0 with the plain icon. On failure the flag stays as it is, and the toast
 * names the action that failed. Every path clears commentPending.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.android.R;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class CollectCallback extends ResultHandler {
	final BlogDetail detailActivity;
	CollectCallback(BlogDetail detailActivity) {
		super();
		this.detailActivity = detailActivity;
	}
	
	@Override
	public void taskResult(int result, TaskResult taskResult) {
		String toastMsg;
		if (result == 0) {
			// The flag is read before it is flipped, so it still describes the action that was
			// just requested.
			if (detailActivity.blogModel.getCollect() == 0) {
				toastMsg = "收藏成功";
				detailActivity.blogModel.setCollect(1);
				detailActivity.collectButton.setImageResource(R.drawable.ic_collected);
			}
			else {
				toastMsg = "取消收藏成功";
				detailActivity.blogModel.setCollect(0);
				detailActivity.collectButton.setImageResource(R.drawable.ic_collect);
			}
		} else {
			if (detailActivity.blogModel.getCollect() == 0)
				toastMsg = "收藏失败";
			else
				toastMsg = "取消收藏失败";
		}
		Toast.makeText(detailActivity.getApplicationContext(), toastMsg, Toast.LENGTH_SHORT).show();
		detailActivity.commentPending = false;
	}

}
