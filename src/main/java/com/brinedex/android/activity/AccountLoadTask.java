/*
 * Loads the account list from manage.accountStore on a background thread and hands it to
 * manage.accountAdapter on the UI thread.
 */
package com.brinedex.android.activity;

import android.os.AsyncTask;

import java.util.List;

class AccountLoadTask extends AsyncTask<Void, Void, List> {
	
	final AccountManage manage;
	
	AccountLoadTask(AccountManage manage) {
		this.manage = manage;
	}

	@Override
	protected List doInBackground(Void... params) {
		return loadAccounts(params);
	}

	@Override
	protected void onPostExecute(List accounts) {
		showAccounts(accounts);
	}

	/**
	 * Opens the store, reads the list, then closes it, so the store is closed again before the
	 * list goes back to onPostExecute.
	 */
	protected List loadAccounts(Void... params) {
		manage.accountStore.open();
		List accounts = manage.accountStore.listAccounts();
		manage.accountStore.close();
		return accounts;
	}

	protected void showAccounts(List accounts) {
		manage.accountAdapter.replaceItems(accounts);
	}
}
