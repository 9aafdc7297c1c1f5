/*
 * Bound to the thread that constructs the dialog. Any message it receives, whatever its what,
 * refreshes the dialog's comment adapter on that thread.
 */
package com.brinedex.android.dialog;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final SendMessageDialog dialog;
	RefreshHandler(SendMessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		dialog.listAdapter.refresh();
	}

}
