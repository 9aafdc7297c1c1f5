/*
 * Deletes one photo from the personal center album when dialog option 0 is clicked: it shows the
 * loading dialog, fetches the photo at the captured position and sends a delete request, which
 * PersonalCenterDeleteCallback answers. Other options do nothing.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;

import com.brinedex.android.model.PhotoItem;
import com.brinedex.android.request.DeletePhotosRequest;
import com.brinedex.core.net.RequestExecutor;

class PersonalCenterDeleteClickListener implements DialogInterface.OnClickListener {
	private final int position;
	final PersonalCenter owner;

	PersonalCenterDeleteClickListener(PersonalCenter host, int p) {
		owner = host;
		position = p;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			owner.loadingDialog.setTips("正在删除...");
			owner.loadingDialog.show();
			PhotoItem pItem = owner.albumAdapter.getPhoto(position);
			RequestExecutor.execute(new DeletePhotosRequest(pItem.getRelationId()), new PersonalCenterDeleteCallback(this));
			break;
		}
	}
}
