/*
 * Routes a click to the owner's onBackPressed, so the view acts like the system back key.
 */
package com.brinedex.android.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final MoYiMoPage owner;
	
	BackClickListener(MoYiMoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}
}
