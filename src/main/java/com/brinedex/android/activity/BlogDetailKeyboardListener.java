/*
 * Keeps the blog detail's face panel and the on-screen keyboard from showing together.
 */
package com.brinedex.android.activity;

import android.view.View;
import com.brinedex.android.widget.KeyboardListener;

class BlogDetailKeyboardListener implements KeyboardListener {

	final BlogDetail owner;

	BlogDetailKeyboardListener(BlogDetail blogDetail) {
		owner = blogDetail;
	}

	@Override
	public void keyboardHide() {
	}

	@Override
	public void keyboardVisible() {
		// 虚拟键盘弹出时收起表情面板
		if (owner.faceView.getVisibility() == View.VISIBLE) {
			owner.faceView.setVisibility(View.GONE);
			// Runs only if the panel was open, so the button icon is left alone otherwise.
			owner.facesButton
					.setImageResource(R.drawable.cszb_ic_write_blog_face);
		}
	}

}
