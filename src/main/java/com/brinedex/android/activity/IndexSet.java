/*
 * Settings screen whose buttons open other screens, log out, check for an update, clear the cache
 * or ask the host to exit. It returns to the host by starting IndexHost with an int "INTENT"
 * extra: 11 for the back key, which selects the home tab, and 9 for the exit button, which brings
 * up the host's exit confirmation. The update check runs through RequestExecutor with an
 * IndexSetUpdateCallback, and cache clearing runs on a CacheClearThread. Both, like the handler,
 * are given this activity, so they can reach its package-private fields such as cleaningCache and
 * cleanCacheButton.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import com.brinedex.android.account.AccountStore;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.request.VersionUpdateRequest;
import com.brinedex.app.AppVersion;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;

public class IndexSet extends LoginRequiredActivity implements View.OnClickListener {
	private Button idManageButton;
	private Button logoutButton;
	private Button loginButton;
	private Button checkUpdateButton;
	private Button officialBlogButton;
	private Button suggestionButton;
	Button cleanCacheButton;
	private Button aboutUsButton;
	private Button exitButton;
	private ImageButton backButton;
	LoadingDialog loadingDialog;
	AlertDialog alertDialog;
	private AccountStore sessionManager;
	String updateDescription; 
	String updateUrl;
	Handler handler=new IndexSetCacheHandler(this);
	boolean cleaningCache=false;
	
	private void clearNameTable(SQLiteDatabase database)
	{
		// A null where clause and null arguments delete every row of the table.
		database.delete("name", null, null);
	}
	
	@Override
	public void onBackPressed() {
		// Instead of finishing, this starts the host with 11, which onNewIntent turns into a check
		// of the home button.
		Intent intent=new Intent(this,IndexHost.class);
		intent.putExtra("INTENT", 11);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_setting);
		sessionManager = new AccountStore(this);
		loadingDialog = LoadingDialog.create(this);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		idManageButton = (Button) findViewById(R.id.btIdManage);
		loginButton=(Button) findViewById(R.id.btLogin);
		logoutButton= (Button) findViewById(R.id.btLogout);
		checkUpdateButton=(Button) findViewById(R.id.btCheckUpdate);
		officialBlogButton=(Button) findViewById(R.id.btOfficialBlog);
		suggestionButton=(Button) findViewById(R.id.btSuggesion);
		cleanCacheButton=(Button) findViewById(R.id.btCleanCache);
		aboutUsButton=(Button) findViewById(R.id.btAboutUs);
		exitButton=(Button) findViewById(R.id.btExit);
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		idManageButton.setOnClickListener(this);
		checkUpdateButton.setOnClickListener(this);
		officialBlogButton.setOnClickListener(this);
		suggestionButton.setOnClickListener(this);
		cleanCacheButton.setOnClickListener(this);
		aboutUsButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		
		// The logout button is only ever hidden here, so its visibility reflects the session as it
		// was at creation.
		if(!CszbApp.hasSession())
			logoutButton.setVisibility(View.GONE);
		// The check_update string is used as a format pattern, with the version name filled in.
		checkUpdateButton.setText(String.format(getString(R.string.check_update), AppVersion.getVersionName(this)));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btLogin:
			startActivity(new Intent(this,LoginPage.class));
			break;
		case R.id.btLogout:
			// Logout runs in order: empty the name table in the local database and close its
			// helper, remove the current user's stored account and close the store, then open the
			// start page.
			org.androidpn.client.e helper;
			helper=new org.androidpn.client.e(this,"myDict.db3",1);
			clearNameTable(helper.getWritableDatabase());
			helper.close();
			sessionManager.open();
			sessionManager.removeAccount(CszbApp.getCurrentUserId());
			sessionManager.close();
			startActivity(new Intent(this,StartPage.class));
			break;
		case R.id.btIdManage:
			startActivity(new Intent(this,AccountManage.class));
			break;
		case R.id.btCheckUpdate:
			// The dialog is shown before the request goes out, so the wait is visible. The request
			// carries this app's version code.
			loadingDialog.setTips("正在检查版本信息");
			loadingDialog.show();
			RequestExecutor.execute(new VersionUpdateRequest(AppVersion
					.getVersionCode(this)), new IndexSetUpdateCallback(
					this));
			break;
		case R.id.btCleanCache:
			// While the flag is set, further taps do nothing, so only one clearing thread starts
			// per marked run. The button text shows that clearing is in progress.
			if(!this.cleaningCache)
			{
				this.cleaningCache=true;
				cleanCacheButton.setText("清理缓存(正在清理...)");
				new CacheClearThread(this).start();
			}
			break;
		case R.id.btOfficialBlog:
			intent=new Intent(this,PersonalCenter.class);
			intent.putExtra("USER_ID", "88888");
			startActivity(intent);
			break;
		case R.id.btSuggesion:startActivity(new Intent(this,FeedBackPage.class));break;
		case R.id.btAboutUs:startActivity(new Intent(this,AboutPage.class));break;
		// 9 makes the host ask for confirmation before leaving.
		case R.id.btExit:intent=new Intent(this,IndexHost.class);
		intent.putExtra("INTENT",9);
		startActivity(intent);
		break;
			
		
		}

	}

}
