/*
 * Passes the constellation name at the chosen dialog index to the owner's updateConstellation;
 * which indexes constellationNames directly.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;

class UserInfoDialogListener implements DialogInterface.OnClickListener {
	
	final ModifyUserInfo owner;
	
	UserInfoDialogListener(ModifyUserInfo owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.updateConstellation(owner.constellationNames[which]);
	}
}
