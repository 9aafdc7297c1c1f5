/*
 * Drives the splash screen on its handler thread. Message 5 starts cache cleaning, message 2 sets
 * up pushClient, and every message other than 5 then runs the exit check. The check needs four
 * ticks from StartCountdownTask and the started flag from StartInitTask.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import org.androidpn.client.u;

class StartHandler extends Handler {

	final StartPage owner;

	StartHandler(StartPage startPage) {
		owner = startPage;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 5:
			// 进行缓存清理
			CacheCleanThread cache = new CacheCleanThread(owner);
			cache.start();
			return;
		// There is no break, so after setup message 2 falls through to the exit check just like
		// message 0.
		case 2:
			// 初始化推送服务
			owner.pushClient = new u(owner);
			owner.pushClient.b();
			owner.pushClient.a(R.drawable.ic_launcher); // 设置推送消息在通知栏中显示的图标
			owner.pushClient.a();
		}
		// Leave the splash only after 4 ticks and after StartInitTask finishes. Whichever of the
		// two happens last triggers this, once.
		if (owner.tick >= 4 && owner.started && !owner.isFinishing()) {
			// Cancelling the timer stops StartCountdownTask from sending more message 0s.
			if (owner.timer != null) {
				owner.timer.cancel();
				owner.timer = null;
			}
			if (owner.url != null) {
				Toast.makeText(owner.getApplicationContext(), owner.url,
						Toast.LENGTH_LONG).show();
			}
			CszbApp app = (CszbApp) owner.getApplication();
			app.startLocation();
			Intent intent = new Intent(owner, IndexHost.class);
			owner.startActivity(intent);
			owner.finish();
		}
	}

}
