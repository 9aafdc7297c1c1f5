/*
 * Opens the image browser for a tapped album entry, passing the photo path and thumbnail path of
 * the item the owner's album adapter holds at that position.
 */
package com.brinedex.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brinedex.android.model.PhotoItem;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	
	final PersonalAlbumDetail owner;
	
	AlbumItemClickListener(PersonalAlbumDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoItem item = (PhotoItem) owner.albumAdapter.getItem(position);
		ImageBrowser.start(owner, item.getPhotoPath(), item.getThumbPath());
	}
}
