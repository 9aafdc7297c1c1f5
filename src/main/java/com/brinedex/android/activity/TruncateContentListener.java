/*
 * Cuts the forward text to its first 300 characters, the limit WriteForwardTextWatcher counts
 * against, and sets the re-parsed result while keeping the editor state.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;

class TruncateContentListener implements DialogInterface.OnClickListener {

	final WriteForward owner;

	TruncateContentListener(WriteForward writeForward) {
		owner = writeForward;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = owner.contentEdit.getText().toString().substring(0, 300);
		owner.contentEdit.setTextKeepState(owner.contentParser
				.parse(text));
	}

}
