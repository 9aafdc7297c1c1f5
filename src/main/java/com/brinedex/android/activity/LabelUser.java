/*
 * Shows users matching labels passed in the "LABELS" extra, with a footer under the list and an
 * action sheet offering three filters. onCreate shows a searching state and calls loadUsers with
 * filter 0, which clears the adapter, searches for the labels with that filter and sets the title.
 * Tapping a user opens PersonalCenter with that user's id.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import com.brinedex.android.adapter.NearbyUserList;
import com.brinedex.android.model.NearbyUser2;
import com.brinedex.android.widget.ActionSheet;
import com.brinedex.core.ui.LoginRequiredActivity;

import java.util.List;

public class LabelUser extends LoginRequiredActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private ListView listView;
	NearbyUserList adapter;
	private ImageButton backButton;
	private ImageButton moreChoiceButton;
	private TextView titleView;
	String labels;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtMoreChoice:
			 ActionSheet.show(this, "", new String[] {"看所有人","只看GG","只看MM"}, null,	new LabelUserClickListener(this));
			 break;
		case R.id.ibtBack:finish();break;
		default:
		}
	
	}
	
	/**
	 * The labels field is the search key for every filter; only the filter value and the title
	 * change between calls.
	 */
	final void loadUsers(String title,int filt)
	{
		adapter.replaceItems((List) null);
		adapter.search(labels, filt);
		titleView.setText(title);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_nearby_user);
		
		Intent intent = getIntent();
		labels=intent.getStringExtra("LABELS");
		listView = (ListView) findViewById(R.id.listview);
		titleView = (TextView) findViewById(R.id.tvTitle);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		moreChoiceButton = (ImageButton) findViewById(R.id.ibtMoreChoice);
		// A cache color hint of 0 makes the list draw a transparent background while scrolling.
		listView.setCacheColorHint(0);
		adapter = new NearbyUserList(this);
		// The footer is added before setAdapter, which older platform versions require.
		listView.addFooterView(adapter.createFooterView());
		listView.setAdapter(adapter);
		
		moreChoiceButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		adapter.showSearching();
		// The labels string also serves as the initial title.
		loadUsers(labels,0);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		NearbyUser2 item = (NearbyUser2) adapter.getItem(position);
		// A null item from the adapter is ignored, so that tap opens nothing.
		if (item != null) {
			Intent i = new Intent(this, PersonalCenter.class);
			i.putExtra("USER_ID", item.getUserId());
			startActivity(i);
		}
	}

}
