/*
 * Deletes the draft's photo and voice files off the UI thread, then clears their fields and
 * hasMedia. The true result is not read, since no onPostExecute is defined.
 */
package com.brinedex.android.activity;

import android.os.AsyncTask;
import java.io.File;

class DraftCleanTask extends AsyncTask<Void, Void, Boolean> {

	final WriteBlog owner;

	DraftCleanTask(WriteBlog writeBlog) {
		owner = writeBlog;
	}

	/**
	 * Null or missing files are skipped.
	 */
	private void deleteFile(File file) {
		if (file != null) {
			if (file.exists()) {
				file.delete();
			}
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		deleteFile(owner.photoFile);
		deleteFile(owner.voiceFile);
		owner.photoFile = null;
		owner.voiceFile = null;
		owner.hasMedia = false;
		return true;
	}

}
