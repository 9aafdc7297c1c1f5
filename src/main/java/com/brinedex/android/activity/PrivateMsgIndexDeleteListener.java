/*
 * Deletes a conversation from the private message list when dialog option 0 is clicked. For the
 * listed user IDs it shows a toast and stops. Otherwise it shows the progress dialog and sends a
 * delete request for the peer ID that the owner derives from the message.
 */
package com.brinedex.android.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.brinedex.android.model.PrivateMsg;
import com.brinedex.android.request.DeletePrivateMsgRequest;
import com.brinedex.core.net.RequestExecutor;

class PrivateMsgIndexDeleteListener implements DialogInterface.OnClickListener {
	private final PrivateMsg user;
	private final ProgressDialog dialog;
	final PrivateMsgIndex owner;

	PrivateMsgIndexDeleteListener(PrivateMsgIndex host, PrivateMsg msg, ProgressDialog loadingDialog) {
		owner = host;
		user = msg;
		dialog = loadingDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// A null message skips the ID check and still goes on to send the request.
			if (user != null) {
				if (user.getUserId().equals("88888") || user.getUserId().equals("66666") || user.getUserId().equals("88888")
						|| user.getUserId().equals("66666")) {
					Toast.makeText(owner, "官方信息不能删除哦!", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// this.dialog is the progress dialog from the constructor, not the dialog parameter
			// that was clicked.
			this.dialog.setMessage("正在删除...");
			this.dialog.show();
			RequestExecutor.execute(new DeletePrivateMsgRequest(owner.getPeerId(user)), new PrivateMsgIndexDeleteCallback(
					this, this.dialog));
			break;
		default:
			break;
		}
	}

}
