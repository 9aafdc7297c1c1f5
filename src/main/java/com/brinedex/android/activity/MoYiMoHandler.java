/*
 * On message 10, shows the loading dialog with a fetching tip and runs a TouchRequest whose reply
 * goes to a MoYiMoListCallback built on this handler; other message codes are ignored.
 */
package com.brinedex.android.activity;

import android.os.Handler;
import android.os.Message;

import com.brinedex.android.request.TouchRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;

class MoYiMoHandler extends Handler {
	
	final MoYiMoPage owner;
	
	MoYiMoHandler(MoYiMoPage owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
			case 10:
				owner.loadingDialog.setTips("获取信息...");
				owner.loadingDialog.show();
				ResultHandler callback = new MoYiMoListCallback(this);
				RequestExecutor.execute(new TouchRequest(), callback);
				break;
		}
	}
}
