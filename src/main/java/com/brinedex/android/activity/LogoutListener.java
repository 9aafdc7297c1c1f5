/*
 * Removes the account that AccountManage saved from a long-press, first from the account store and
 * then from the list adapter.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;

/** 注销长按选中的账户 */
class LogoutListener implements DialogInterface.OnClickListener {

	final AccountManage manage;

	LogoutListener(AccountManage manage) {
		this.manage = manage;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The store is opened only for this one removal and closed right after.
		manage.accountStore.open();
		manage.accountStore.removeAccount(manage.selectedName);
		manage.accountStore.close();
		manage.accountAdapter.removeItem(manage.selectedPosition);
	}
}
