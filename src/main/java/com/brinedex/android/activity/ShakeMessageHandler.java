/*
 * Does ShakeMessagePage's UI work on the handler's thread. Message 0 passes the current user id,
 * latitude and longitude to the web page's JavaScript once a city is known, and message 1 shows
 * the title bar.
 */
package com.brinedex.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brinedex.android.location.LocationInfo;

class ShakeMessageHandler extends Handler {
	final ShakeMessagePage page;

	ShakeMessageHandler(ShakeMessagePage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				if (!LocationInfo.hasCity()) {
					Toast.makeText(page, "还在定位", Toast.LENGTH_SHORT).show();
				} else {
					page.webView.loadUrl("javascript:returnIptval(" + CszbApp.getCurrentUserId() + ","
							+ LocationInfo.getLatitude() + ","
							+ LocationInfo.getLongitude() + ")");
					Toast.makeText(page, "检测到摇晃，执行操作！", Toast.LENGTH_SHORT)
							.show();
					// Re-arms ShakeSensorListener2, which clears loaded before posting message 0.
					page.loaded = true;
				}
				break;
			case 1:
				page.titleBar.setVisibility(View.VISIBLE);
				break;
		}
	}
}
