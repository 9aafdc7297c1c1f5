/*
 * Result callback for ShakeRecordDetail that dismisses the loading dialog for any result code and
 * ignores the message.
 */
package com.brinedex.android.activity;

import com.brinedex.android.listener.ResultCallback;

class ShakeRecordDetailErrorListener implements ResultCallback {

	final ShakeRecordDetail detail;

	ShakeRecordDetailErrorListener(ShakeRecordDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onResult(int resultCode, String message) {
		detail.loadingDialog.dismiss();
	}
}
