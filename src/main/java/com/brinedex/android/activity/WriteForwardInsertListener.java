/*
 * Inserts a selected face's text at the forward editor's cursor, then replaces the editor text
 * with the content parser's result, keeping the cursor state through setTextKeepState.
 */
package com.brinedex.android.activity;

import android.text.Editable;
import com.brinedex.android.widget.EmojiInsertListener;

class WriteForwardInsertListener implements EmojiInsertListener {

	final WriteForward owner;

	WriteForwardInsertListener(WriteForward writeForward) {
		owner = writeForward;
	}

	@Override
	public void onFaceSelected(String text) {
		// 获取当前输入位置，根据位置插入内容
		int cursorIndex = owner.contentEdit.getSelectionStart();
		Editable editable = owner.contentEdit.getText().insert(cursorIndex,
				text);
		owner.contentEdit.setTextKeepState(owner.contentParser.parse(editable));
	}

}
