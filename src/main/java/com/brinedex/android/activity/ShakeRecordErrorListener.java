/*
 * Closes ShakeRecordPage's loading dialog for any result, whatever the code or message.
 */
package com.brinedex.android.activity;

import com.brinedex.android.listener.ResultCallback;

class ShakeRecordErrorListener implements ResultCallback {
	final ShakeRecordPage page;

	ShakeRecordErrorListener(ShakeRecordPage page) {
		this.page = page;
	}

	@Override
	public void onResult(int resultCode, String message) {
		page.loadingDialog.dismiss();
	}
}
