/*
 * Hosts five screens as tabs of a TabActivity and switches between them from a bottom RadioGroup,
 * because each tab is created with an empty indicator. onCreate builds the tabs, checks the home
 * button, attaches the listener, then starts the push service and registers a broadcast receiver.
 * Other screens restart this activity with an int extra "INTENT", which onNewIntent turns into an
 * exit prompt or a button check. Each check flows through onCheckedChanged to the matching tab.
 * The center tab needs a session; without one a login prompt appears and the selection falls back
 * to home.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import com.brinedex.app.AppManager;

public class IndexHost extends TabActivity implements RadioGroup.OnCheckedChangeListener{
	private final String homeTag="HOME";
	private final String setTag="SET";
	private final String centerTag="CENTER";
	private final String discoverTag="DISCOVER";
	private final String writeTag="WRITE";
	
	Intent pushIntent =new Intent();
	private TabHost tabHost;
	private RadioGroup radioGroup;
	int centerBadgeState=0;
	RadioButton centerButton;
	private Intent homeIntent;
	private Intent setIntent;
	private Intent centerIntent;
	private Intent discoverIntent;
	private Intent writeIntent;
	
	private TabHost.TabSpec createTabSpec(String tag,Intent intent)
	{
		// The empty indicator text leaves the TabHost's own tab strip blank, so the RadioGroup is
		// the only visible selector.
		return tabHost.newTabSpec(tag).setIndicator("").setContent(intent);
	}
	
	private void initTabs()
	{
		homeIntent=new Intent(this,IndexHome.class);
		setIntent=new Intent(this,IndexSet.class);
		centerIntent=new Intent(this,IndexCenter.class);
		discoverIntent=new Intent(this,IndexDiscover.class);
		writeIntent=new Intent(this,IndexBlog.class);
		tabHost=this.getTabHost();
		tabHost.addTab(createTabSpec(homeTag,homeIntent));
		tabHost.addTab(createTabSpec(setTag,setIntent));
		tabHost.addTab(createTabSpec(centerTag,centerIntent));
		tabHost.addTab(createTabSpec(discoverTag,discoverIntent));	
		tabHost.addTab(createTabSpec(writeTag,writeIntent));
	}
	
	private boolean checkLoggedIn() {	
		// With no session this only shows the dialog and returns false, and the caller picks what
		// to select instead. The negative button has no listener, so it only dismisses the dialog.
		if (!CszbApp.hasSession()) {
			 new android.app.AlertDialog.Builder(this).setTitle("您还没有登录")
			       .setPositiveButton("立刻登录",new HostLoginListener(this)
			                 ).setNegativeButton("继续浏览", null).create().show();
			 return  false;
		}
		return true;
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);  
		 setContentView(R.layout.page_index_host);
		 AppManager.getInstance().addActivity(this);
		 radioGroup=(RadioGroup)this.findViewById(R.id.rgIndex);
		 centerButton=(RadioButton)this.findViewById(R.id.rbtCenter);
		 tabHost=getTabHost();
		 initTabs();
		 // Home is checked before the listener is attached, so setup raises no callback;
		 // setCurrentTabByTag below selects the home tab directly.
		 radioGroup.check(R.id.rbtHome);
		 radioGroup.setOnCheckedChangeListener(this);
	     tabHost.setCurrentTabByTag(homeTag);  
	     // Setting the package limits this action-based intent to this app's own service.
	     pushIntent.setAction("com.brinedex.push.service").setPackage(getPackageName());
	    startService(pushIntent);
	    registerBlogReceiver();
	}
	
	private void confirmExit()
	{	AlertDialog.Builder exitDialogBuilder=new AlertDialog.Builder(this);        
		exitDialogBuilder.setTitle("确定退出城市直播吗?");        
		exitDialogBuilder.setPositiveButton("退出",new HostLogoutListener(this));        
		exitDialogBuilder.setNegativeButton("取消",null);        
		exitDialogBuilder.show();   
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// -1 is the fallback when the extra is absent, and it lands in the empty default case. For
		// example, IndexSet's back key sends 11 and its exit button sends 9.
		int actionId=intent.getIntExtra("INTENT", -1);
		switch(actionId)
		{
		case 9:confirmExit();break;
		// radioGroup.check fires onCheckedChanged, so 10 goes through the same login check as a
		// tap on the center button.
		case 10:radioGroup.check(R.id.rbtCenter);break;
		case 11:radioGroup.check(R.id.rbtHome);break;
		default:	
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId)
		{
		case R.id.rbtHome:tabHost.setCurrentTabByTag(homeTag);break;
		// Without a session this checks home from inside the listener, which re-enters
		// onCheckedChanged with rbtHome and shows the home tab. With a session, a badge state of 1
		// clears the button's compound drawables and resets the state to 0 before the center tab
		// is shown.
		case R.id.rbtCenter:if(checkLoggedIn()){if(centerBadgeState==1){centerButton.setCompoundDrawables(null, null, null, null);centerBadgeState=0;}tabHost.setCurrentTabByTag(centerTag);} else radioGroup.check(R.id.rbtHome);break;
		case R.id.rbtSet:tabHost.setCurrentTabByTag(setTag);break;
		case R.id.rbtDiscover:tabHost.setCurrentTabByTag(discoverTag);break;
		case R.id.rbtWrite:tabHost.setCurrentTabByTag(writeTag);break;
		}
	}
	
	private void registerBlogReceiver() {   
    	IntentFilter filter = new IntentFilter();      
    	filter.addAction("IndexCenter_blog");      
    	registerReceiver(new HostMessageReceiver(this), filter);      
    	}
}
