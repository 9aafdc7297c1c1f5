/*
 * Lists either the fans or the follows of the user in the USER_ID extra: TYPE 100 loads fans and
 * 101 loads follows. A missing extra or any other type closes the screen with an error toast.
 * Going back returns the adapter's total count under TYPE.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.adapter.FollowListAdapter;
import com.brinedex.android.widget.PullListView;
import com.brinedex.core.ui.LoginRequiredActivity;

public class RelationUser extends LoginRequiredActivity {

	private ImageButton backButton;
	private TextView titleView;

	PullListView userList;

	FollowListAdapter userAdapter;
	
	private void finishWithError() {
		finish();
		// finish only marks the activity for closing, so the toast is still created after it.
		Toast.makeText(this, R.string.page_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// The caller gets the loaded total count under the TYPE key, not the type it passed in.
		intent.putExtra("TYPE", userAdapter.getTotalCount());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_relation_user);
		
		this.backButton = (ImageButton) findViewById(R.id.ibtBack);
		this.titleView = (TextView) findViewById(R.id.tvTitle);
		
		this.userList = (PullListView) findViewById(R.id.lvUsers);

		backButton.setOnClickListener(new BackClickListener2(this));
		userList.setPullListViewListener(new RelationLoadListener(this));

		Intent param = getIntent();

		if (param.hasExtra("USER_ID") && param.hasExtra("TYPE")) {
			int type = param.getIntExtra("TYPE", 0);
			String userId = param.getStringExtra("USER_ID");
			String titlePrefix = "";
			// For the signed-in user the adapter gets null instead of the id, and the title gets a
			// different prefix from the one used for other users.
			if (CszbApp.isCurrentUser(userId)) {
				titlePrefix = "我的";
				userId = null;
			} else {
				titlePrefix = "TA的";
			}
			this.userAdapter = new FollowListAdapter(this, userId);
			this.userAdapter.setListener(new RelationErrorListener(this));
			// The footer is added before setAdapter, and only on the path where both extras exist.
			userList.addFooterView(userAdapter.createFooterView());
			userList.setAdapter(userAdapter);
			switch (type) {
			case 100:
				titleView.setText(titlePrefix + "粉丝");
				userAdapter.loadFans();
				break;
			case 101:
				titleView.setText(titlePrefix + "关注");
				userAdapter.loadFollows();
				break;
			default:
				finishWithError();
			}
		} else {
			finishWithError();
		}

	}

}
