/*
 * Lists the visitors of either the current user or another user, depending on whether the intent
 * carries USER_ID, and opens PersonalCenter for a tapped visitor. The adapter loads visitors and
 * reports back through onResult, which scrolls to the top and then either updates the count
 * heading or shows an error toast.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.R;
import com.brinedex.android.adapter.VisitorListAdapter;
import com.brinedex.android.listener.ResultCallback;
import com.brinedex.android.model.VisitorRecord;
import com.brinedex.core.ui.LoginRequiredActivity;

public class Visitors extends LoginRequiredActivity 
							implements View.OnClickListener, AdapterView.OnItemClickListener,ResultCallback{
	/**
	 * True when no USER_ID extra was given; it selects the "my visitors" wording of the heading in
	 * onResult.
	 */
	private boolean isSelf;
	private ImageButton backButton ;//返回按钮
	private TextView visitorCount ;//访客
	private ListView  visitorList ;//访客列表
	private VisitorListAdapter adapter;//访客列表适配器
	
	/**
	 * Every code first jumps the list to the top. Code 0 shows the adapter's total count under a
	 * heading for self or for another user, code 1 changes nothing, and any other code shows
	 * message as a toast.
	 */
	public void onResult(int code, String message) {
		visitorList.setSelection(0);
		if(code==0){
			if(isSelf){
				visitorCount.setText("我的访客： "+adapter.getTotalCount());
			}else{
				visitorCount.setText("TA的访客："+adapter.getTotalCount());
			}
		}else if(code==1){
			//do nothing
		}else{
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ibtBack:
				this.onBackPressed();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.page_visitors);
	    visitorCount 			= (TextView) findViewById(R.id.tvVisitorNum);
	    visitorList 			= (ListView) findViewById(R.id.lvVisitors);
	    backButton 				= (ImageButton)findViewById(R.id.ibtBack);
    	adapter = new VisitorListAdapter(this);
    	adapter.setListener(this);
    	//底部提示
    	visitorList.addFooterView(adapter.createFooterView());
    	visitorList.setAdapter(adapter);
    	visitorList.setOnItemClickListener(this);
    	backButton.setOnClickListener(this);
    	Intent intent=getIntent();
    	if(intent.hasExtra("USER_ID")){
    		isSelf=false;
    		adapter.loadVisitors(intent.getStringExtra("USER_ID"));
    	}else{
    		isSelf=true;
    		// The self case passes a null id; the cast types that null argument as a String.
    		adapter.loadVisitors((String)null);
    	}
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		VisitorRecord record=null;
		// Only the visitor list is matched; a tap on any other parent leaves record null, so
		// nothing starts.
		switch(parent.getId()){
			case R.id.lvVisitors:
				record=(VisitorRecord) adapter.getItem(position);
				break;
		}
		if(record!=null){
			Intent intent=new Intent(this,PersonalCenter.class);
			intent.putExtra("USER_ID", record.getVisitorId());
			startActivity(intent);
		}
	}
	
}
