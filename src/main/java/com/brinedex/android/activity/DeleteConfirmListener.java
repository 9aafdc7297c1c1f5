/*
 * Sends a delete request for the stored content when entry 0 of a shake-record dialog is chosen,
 * and DeleteResultCallback handles the reply.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;
import com.brinedex.android.request.UpdateDeleteThrowRequest;
import com.brinedex.core.net.RequestExecutor;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final String content;
	final ShakeRecordPage owner;

	DeleteConfirmListener(ShakeRecordPage shakeRecordPage, String content) {
		owner = shakeRecordPage;
		this.content = content;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// For a list dialog, which is the item position, so any other choice sends nothing.
		case 0:
			RequestExecutor.execute(new UpdateDeleteThrowRequest(content),
					new DeleteResultCallback(this));
			break;
		}
	}

}
