/*
 * Receives the device-record request result for OneShotRequestReceiver; for status 0 and every
 * other status it leaves all state unchanged.
 */
package com.brinedex.android.activity;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class OneShotRequestCallback extends ResultHandler {
	
	final OneShotRequestReceiver receiver;;
	
	OneShotRequestCallback(OneShotRequestReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void taskResult(int statusCode, TaskResult result) {
		switch(statusCode){
		case 0:
			break;
		}
	}

}
