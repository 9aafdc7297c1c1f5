/*
 * Opens the action dialog for a tapped comment, passing the memory id and that comment's text to
 * detail.showActionDialog.
 */
package com.brinedex.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brinedex.android.model.Comment;

class CityMemoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final CityMemoryDetail detail;
	
	CityMemoryItemClickListener(CityMemoryDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is shifted down by one, so row 1 reads adapter item 0; a null item opens no
		// dialog.
		Comment commentItem = (Comment)detail.commentAdapter.getItem(position-1);
		if (commentItem != null) {
			detail.showActionDialog(detail.memoryId, commentItem.getContent());
		}
	}

}
