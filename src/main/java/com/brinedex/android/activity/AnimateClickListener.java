/*
 * On click, plays the owner's slide-out animation on its user list view; the click itself changes
 * no visibility or flag.
 */
package com.brinedex.android.activity;

import android.view.View;

class AnimateClickListener implements View.OnClickListener {
	
	final MoYiMoPage owner;
	
	AnimateClickListener(MoYiMoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.userListView.startAnimation(owner.slideOutAnimation);
	}
}
