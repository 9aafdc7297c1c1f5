/*
 * Handles the reply to a subscribe request: status 0 toasts success, sets the owner's collectType
 * to 1 and swaps the collect button image; any other status toasts the server message.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class SubscribeCallback extends ResultHandler {
	
	final NewsListPage owner;
	
	SubscribeCallback(NewsListPage owner) {
		this.owner = owner;
	}

	@Override
	public void taskResult(int status, TaskResult result) {
		if(status == 0) {
			Toast.makeText(owner, "订阅成功", Toast.LENGTH_SHORT).show();
			owner.collectType = 1;
			owner.collectButton.setImageResource(R.drawable.ic_notcollect_press);
		} else {
			Toast.makeText(owner, result.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}
}
