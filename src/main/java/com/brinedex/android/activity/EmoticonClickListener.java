/*
 * Inserts the clicked emoticon's text at the blog editor's cursor and replaces the editor text
 * with the content parser's result.
 */
package com.brinedex.android.activity;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

class EmoticonClickListener implements AdapterView.OnItemClickListener {

	final WriteBlog owner;

	EmoticonClickListener(WriteBlog writeBlog) {
		owner = writeBlog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 获取当前输入位置，根据位置插入内容
		int cursorIndex = owner.contentEdit.getSelectionStart();
		Editable editable = owner.contentEdit
				.getText()
				.insert(cursorIndex, owner.faceAdapter.getFace(position));
		// setTextKeepState swaps in the parsed text while keeping the cursor and selection state.
		owner.contentEdit.setTextKeepState(owner.contentParser.parse(editable));
	}

}
