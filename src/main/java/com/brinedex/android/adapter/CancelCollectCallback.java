/*
 * Handles the reply to a delete-collect request started by NewsCollectClickListener, reaching the
 * news adapter through the listener's own owner field.
 */
package com.brinedex.android.adapter;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class CancelCollectCallback extends ResultHandler{
	final NewsCollectClickListener owner;

	CancelCollectCallback(NewsCollectClickListener newsCollectClickListener) {
		this.owner = newsCollectClickListener;
	}

	@Override
	public void taskResult(int status, TaskResult result) {
		if (status == 0) {
			// On status 0 the news list is reloaded so each row's collect icon shows the removal;
			// if a load is already running, loadNews returns early and no reload happens.
			owner.owner.loadMore();
			Toast.makeText(owner.owner.context5, "取消成功",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.owner.context5, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
