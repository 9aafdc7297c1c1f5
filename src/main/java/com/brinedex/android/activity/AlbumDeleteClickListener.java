/*
 * Deletes one album photo when option 0 of the dialog is clicked: it shows the shared progress
 * dialog and sends a delete request for the photo's relation ID, which AlbumDeleteCallback then
 * handles; other options do nothing.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;

import com.brinedex.android.model.PhotoItem;
import com.brinedex.android.request.DeletePhotosRequest;
import com.brinedex.core.net.RequestExecutor;

class AlbumDeleteClickListener implements DialogInterface.OnClickListener {
	/**
	 * The adapter position captured when the dialog was built; the item is looked up only on
	 * click.
	 */
	private final int position;
	final PersonalAlbumDetail owner;

	AlbumDeleteClickListener(PersonalAlbumDetail host, int p) {
		owner = host;
		position = p;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.albumManager.setTips("正在删除...");
			owner.albumManager.show();
			PhotoItem pItem = (PhotoItem) owner.albumAdapter.getItem(position);
			RequestExecutor.execute(new DeletePhotosRequest(pItem.getRelationId()), new AlbumDeleteCallback(this));
			break;
		}
	}
}
