/*
 * Finishes ImageProgress when its dialog is dismissed before initialized becomes true; after that,
 * dismissing the dialog leaves the page open.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;

/** 对话框关闭时,若尚未初始化完成则结束页面 */
class DismissFinishListener implements
		DialogInterface.OnDismissListener {

	final ImageProgress activity;

	DismissFinishListener(ImageProgress activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		if (!activity.initialized) {
			activity.finish();
		}
	}

}
