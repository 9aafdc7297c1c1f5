/*
 * Dialog answer that clears a draft's media. It hides the media frame and calls clearPhoto on the
 * UI thread, then deletes the photo and voice files in a background DraftCleanTask.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;
import android.view.View;

class ClearDraftListener implements DialogInterface.OnClickListener {

	final WriteBlog owner;

	ClearDraftListener(WriteBlog writeBlog) {
		owner = writeBlog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.mediaFrame.setVisibility(View.GONE);
		owner.clearPhoto();
		DraftCleanTask task = new DraftCleanTask(owner);
		task.execute();
	}

}
