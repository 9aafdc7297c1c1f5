/*
 * Handles the reply to an add-collect request from NewsCollectClickListener: status 0 reloads the
 * SearchNewsAdapter so the star shows collected and toasts success; any other status toasts the
 * server's message.
 */
package com.brinedex.android.adapter;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class SubscribeCallback extends ResultHandler {
	final NewsCollectClickListener owner;

	SubscribeCallback(NewsCollectClickListener newsCollectClickListener) {
		this.owner = newsCollectClickListener;
		
	}

	@Override
	public void taskResult(int status, TaskResult result) {

		if (status == 0) {
			owner.owner.loadMore();
			Toast.makeText(owner.owner.context5, "订阅成功",
					Toast.LENGTH_SHORT).show();

		} else {
			Toast.makeText(owner.owner.context5, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

	}
}
