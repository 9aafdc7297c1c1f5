/*
 * Ends a forward request by dismissing the loading dialog and clearing publishing in every case.
 * On success it toasts and closes the screen, and on failure it toasts the server's message.
 */
package com.brinedex.android.activity;

import android.widget.Toast;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class ForwardResultCallback extends ResultHandler {

	final WriteForward owner;

	ForwardResultCallback(WriteForward writeForward) {
		owner = writeForward;
	}

	@Override
	public void taskResult(int stateCode, TaskResult result) {
		owner.loadingDialog.dismiss();
		owner.publishing = false;
		if (stateCode == 0) {
			Toast.makeText(owner.getApplicationContext(), "转发成功",
					Toast.LENGTH_SHORT).show();
			owner.finish();
		} else {
			Toast.makeText(owner.getApplicationContext(), result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

}
