/*
 * Dismisses the share dialog whatever the result. On a nonzero state code it shows the message as
 * a long toast and leaves through onBackPressed, while success does nothing more.
 */
package com.brinedex.android.activity;

import android.widget.Toast;
import com.brinedex.android.listener.ResultCallback;

class ShareResultListener implements ResultCallback {

	final ShareMood owner;

	ShareResultListener(ShareMood shareMood) {
		owner = shareMood;
	}

	@Override
	public void onResult(int stateCode, String message) {
		owner.dialog.dismiss();
		if (stateCode != 0) {
			Toast.makeText(owner.getApplicationContext(), message,
					Toast.LENGTH_LONG).show();
			owner.onBackPressed();
		}
	}

}
