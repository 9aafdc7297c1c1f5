/*
 * Finishes a blog post request: the loading dialog is dismissed first and publishing is cleared
 * last, whatever the outcome. On success it toasts, clears the photo, returns RESULT_OK to the
 * caller and closes. Otherwise it toasts the server's message.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.widget.Toast;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class PostBlogCallback extends ResultHandler {

	final WriteBlog owner;

	PostBlogCallback(WriteBlog writeBlog) {
		owner = writeBlog;
	}

	@Override
	public void taskResult(int stateCode, TaskResult result) {
		owner.loadingDialog.dismiss();
		if (stateCode == 0) {
			Toast.makeText(owner.getApplicationContext(), "发表成功",
					Toast.LENGTH_SHORT).show();
			owner.clearPhoto();
			owner.setResult(Activity.RESULT_OK);
			owner.finish();
		} else {
			Toast.makeText(owner.getApplicationContext(), result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		owner.publishing = false;
	}

}
