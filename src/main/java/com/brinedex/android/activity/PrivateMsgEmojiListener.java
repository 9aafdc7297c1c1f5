/*
 * Inserts the chosen emoji text at the message input's cursor, then re-parses the whole text
 * through the media helper and sets it back, keeping the text state.
 */
package com.brinedex.android.activity;

import android.text.Editable;

import com.brinedex.android.widget.EmojiInsertListener;

class PrivateMsgEmojiListener implements EmojiInsertListener{
	
	final PrivateMsgDetail owner;

	PrivateMsgEmojiListener(PrivateMsgDetail host) {
		owner = host;
	}

	@Override
	public void onFaceSelected(String insertText) {
		int currentIndex = owner.messageInput.getSelectionStart();
		Editable editable = owner.messageInput.getText().insert(currentIndex, insertText);
		owner.messageInput.setTextKeepState(owner.mediaHelper.parse(editable));
	}

}
