/*
 * Makes a click on the attached view act like pressing back in the personal center.
 */
package com.brinedex.android.activity;

import android.view.View;

class PersonalCenterBackClickListener implements View.OnClickListener {
	final PersonalCenter owner;

	PersonalCenterBackClickListener(PersonalCenter host) {
		owner = host;
	}

	@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}
}
