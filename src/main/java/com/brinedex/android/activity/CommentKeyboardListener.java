/*
 * Swaps the comment screen between its list and its input box as the soft keyboard shows or hides.
 * On hide it also clears focus, forgets any reply text and resets the hint; on show it focuses the
 * input box.
 */
package com.brinedex.android.activity;

import android.view.View;

import com.brinedex.android.widget.KeyboardListener;

class CommentKeyboardListener implements KeyboardListener {
	
	final NewsCommentList owner;
	
	CommentKeyboardListener(NewsCommentList owner) {
		this.owner = owner;
	}

	@Override
	public void keyboardHide() {
		owner.commentEditLayout.setVisibility(View.GONE);//输入框布局隐藏
		owner.commentListLayout.setVisibility(View.VISIBLE);//评论列表布局重现
		owner.commentEdit.clearFocus();
		owner.replyText = "";
		owner.commentEdit.setHint("说两句，转一下");//提示回到说两句转一下
	}

	@Override
	public void keyboardVisible() {
		owner.commentListLayout.setVisibility(View.GONE);//评论列表布局隐藏
		owner.commentEditLayout.setVisibility(View.VISIBLE);//输入框布局重现
		owner.commentEdit.requestFocus();
	}
}
