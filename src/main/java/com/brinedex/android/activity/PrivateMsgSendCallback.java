/*
 * Handles the result of sending a private message. Result 0 shows a toast, resets the input area,
 * clears the text and reloads the conversation; other results show the server's message. isSending
 * is cleared either way so the next send can go out.
 */
package com.brinedex.android.activity;

import android.view.View;
import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class PrivateMsgSendCallback extends ResultHandler {
	final PrivateMsgDetail owner;

	PrivateMsgSendCallback(PrivateMsgDetail host) {
		owner = host;
	}

	@Override
	public void taskResult(int result, TaskResult tr) {
		switch (result) {
		case 0:
			Toast.makeText(owner.getApplicationContext(), "发送成功", Toast.LENGTH_SHORT).show();
			// In mode 0 the panels are reset directly; any other mode goes through
			// switchInputMode.
			if (owner.inputMode == 0) {
				owner.inputMode = 0;
				owner.mediaButton.setImageResource(R.drawable.ic_add);
				owner.mediaPanel.setVisibility(View.GONE);
				owner.writePanel.setVisibility(View.VISIBLE);
			} else
				owner.switchInputMode();
			owner.messageInput.setText("");
			owner.messageAdapter.loadMore();
			break;
		default:
			Toast.makeText(owner.getApplicationContext(), tr.getMessage(), Toast.LENGTH_SHORT).show();
		}

		owner.isSending = false;
	}
}
