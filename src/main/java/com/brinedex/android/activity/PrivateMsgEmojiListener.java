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
		// Inserts at the cursor, then re-renders emoji across the whole text. setTextKeepState
		// keeps the cursor position.
		int currentIndex = owner.inputEdit.getSelectionStart();
		Editable editable = owner.inputEdit.getText().insert(currentIndex, insertText);
		owner.inputEdit.setTextKeepState(owner.mediaHelper.parse(editable));
	}

}
