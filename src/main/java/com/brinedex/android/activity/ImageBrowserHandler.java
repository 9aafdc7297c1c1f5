/*
 * Calls the owner's showCurrentImage for every message, whatever its what value, on the looper of
 * the thread that built the handler.
 */
package com.brinedex.android.activity;

import android.os.Handler;
import android.os.Message;

class ImageBrowserHandler extends Handler {
	
	final NewsImageBroswer owner;
	
	ImageBrowserHandler(NewsImageBroswer owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.showCurrentImage();
	}
}
