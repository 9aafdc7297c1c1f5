/*
 * Back button for the comment list: if the comment box has focus it drops focus and hides the
 * keyboard, then finishes the screen with RESULT_OK and an empty intent.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CommentBackClickListener implements View.OnClickListener {
	
	final NewsCommentList owner;
	
	CommentBackClickListener(NewsCommentList owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.commentEdit.hasFocus()) {
			owner.commentEdit.clearFocus();
			owner.hideKeyboard();
		}
		Intent data = new Intent();
		owner.setResult(Activity.RESULT_OK, data);
		owner.finish();
	}
}
