/*
 * Click handler that passes a view click to RelationUser's back-press handling, as the back key
 * would.
 */
package com.brinedex.android.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final RelationUser user;

	BackClickListener2(RelationUser user) {
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		user.onBackPressed();
	}
}
