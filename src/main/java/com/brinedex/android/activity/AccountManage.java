/*
 * Lists stored login accounts and lets the user switch to one or ask to log out. onCreate wires
 * the list to an AccountAdapter, builds a logout dialog ahead of time and starts an
 * AccountLoadTask. A tap on an unverified account saves it through AccountStore and opens
 * StartPage, while a long press records the chosen account in fields before showing the dialog.
 * The fromStartPage flag decides whether back goes to StartPage or follows the default.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import com.brinedex.android.account.AccountStore;
import com.brinedex.android.adapter.AccountAdapter;
import com.brinedex.android.model.LoginUser;
import com.brinedex.core.ui.LoginRequiredActivity;

public class AccountManage extends LoginRequiredActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener
	 {

	private ImageButton backButton;
	private ListView accountList;
	private AlertDialog logoutDialog;
	AccountStore accountStore;
	AccountAdapter accountAdapter;
	int selectedPosition;
	String selectedName;
	boolean selectedIsCurrent;
	boolean fromStartPage;
	
	@Override
    public void onBackPressed() {
		// With the flag set, back starts StartPage and finishes this screen instead of returning
		// to the previous one.
		if(fromStartPage){
			startActivity(new Intent(AccountManage.this, StartPage.class));
			finish();
		}else{
			super.onBackPressed();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_account_manage);
	
		accountList = (ListView) findViewById(R.id.lvAccount);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		
		backButton.setOnClickListener(this);
		
		accountStore = new AccountStore(this);
		
		accountAdapter = new AccountAdapter(this);
		accountList.setAdapter(accountAdapter);
		accountList.setOnItemClickListener(this);
		accountList.setOnItemLongClickListener(this);
		
		logoutDialog = new AlertDialog.Builder(this).setTitle(
				R.string.account_logout).setPositiveButton(R.string.logout,
				new LogoutListener(this)).setNegativeButton(R.string.cancel, null)
				.create();
		
		fromStartPage = false;
		new AccountLoadTask(this).execute();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		
		LoginUser user = (LoginUser) accountAdapter.getItem(position);
		// A verified account only closes this screen. An unverified one is saved between open and
		// close, then StartPage starts with an extra, and this screen finishes either way.
		if(!user.isVerified()){
			accountStore.open();
			accountStore.saveAccount(user);
			accountStore.close();
			Intent i=new Intent(this,StartPage.class);
			i.putExtra("NIoclient_Second", "NIoclient_Second");
			startActivity(i);
		}
		finish();
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position,
			long id) {
		LoginUser user = (LoginUser) accountAdapter.getItem(position);
		this.selectedIsCurrent = user.isVerified();
		this.selectedName = user.getUserId();
		this.selectedPosition = position;
		
		// Position, user id and verified flag are set before show, so they describe this row while
		// the dialog is up; returning true consumes the press so no item click also fires.
		logoutDialog.show();
		return true;
	}
	
}
