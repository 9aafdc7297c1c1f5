/*
 * Shows the signed-in user's private message conversations in a pull-to-refresh list fed by
 * PrivateMsgIndexAdapter. This activity is both the list's pull listener and the adapter's
 * listener. Tapping a row opens PrivateMsgDetail for the other party, and an OK return from it
 * reloads the list. Long-pressing offers deletion through PrivateMsgIndexDeleteListener. A
 * receiver for the "PrivateMsgIndex_message" action lives from onCreate to onDestroy, and the
 * static visible flag follows the lifecycle.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.brinedex.android.adapter.PrivateMsgIndexAdapter;
import com.brinedex.android.listener.ProgressListener;
import com.brinedex.android.listener.ResultCallback;
import com.brinedex.android.model.PrivateMsg;
import com.brinedex.android.widget.PullListView;
import com.brinedex.core.ui.LoginRequiredActivity;

public class PrivateMsgIndex extends LoginRequiredActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ResultCallback,
		ProgressListener {
	/**
	 * Static, so every instance shares it. It is set true in onCreate, onStart, onRestart and
	 * onResume, and false in onPause and onDestroy.
	 */
	public static boolean visible = false;
	private PullListView msgList;
	private ImageButton writeMsgButton;
	PrivateMsgIndexAdapter msgAdapter;
	private PrivateMsgIndexReceiver msgReceiver;
	private AlertDialog.Builder dialogBuilder;
	private ImageButton backButton;

	/**
	 * Returns the other party of a conversation. If the current user is the login id, the peer is
	 * userId. If the current user is userId, the peer is loginId. If it is neither, the current
	 * user's id is returned. CszbApp.getCurrentUserId() must not be null, because equals is called on it.
	 */
	String getPeerId(PrivateMsg item) {
		String myId = CszbApp.getCurrentUserId();
		String loginId = item.getLoginId();
		String userId = item.getUserId();
		String peerId = userId;

		if (!myId.equals(loginId)) {
			if (myId.equals(userId))
				peerId = loginId;
			else
				peerId = myId;
		}

		return peerId;
	}

	@Override
	public void onStart2() {
		// Reloads through loadMore, the same call onCreate uses for the first load.
		msgAdapter.loadMore();
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onResult(int key, String value) {
		// Stops the list's refresh indicator for any key or value.
		msgList.onRefreshComplete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// onItemClick opens PrivateMsgDetail with request code 100, so only an OK return from that
		// screen reloads the list.
		if (resultCode == RESULT_OK && requestCode == 100) {
			msgAdapter.loadMore();
		}
	}

	@Override
	public void onBackPressed() {
		// Returns RESULT_OK with an empty intent, the same as the back button in onClick.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.ibtWriteMsg:
			startActivity(new Intent(this, ContactPage.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_private_msg_index);

		msgList = (PullListView) findViewById(R.id.plvMsg);
		this.backButton = (ImageButton) findViewById(R.id.ibtBack);
		this.writeMsgButton = (ImageButton) findViewById(R.id.ibtWriteMsg);

		backButton.setOnClickListener(this);
		writeMsgButton.setOnClickListener(this);
		msgAdapter = new PrivateMsgIndexAdapter(this);
		msgAdapter.setListener(this);
		msgList.setOnItemClickListener(this);
		msgList.setPullListViewListener(this);
		msgList.addFooterView(msgAdapter.createFooterView());
		msgList.setAdapter(msgAdapter);

		msgList.setOnItemLongClickListener(this);

		msgAdapter.loadMore();

		visible = true;

		// The receiver registered here is unregistered in onDestroy, so the two calls must stay
		// paired.
		IntentFilter filter = new IntentFilter();
		filter.addAction("PrivateMsgIndex_message");
		msgReceiver = new PrivateMsgIndexReceiver(this);
		registerReceiver(msgReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(msgReceiver);
		visible = false;
	}

	/**
	 * 点击私信进入详细私信界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is shifted down by one before it is used as the adapter index, so row 1
		// maps to item 0. A null item opens nothing.
		PrivateMsg item = (PrivateMsg) msgAdapter.getItem(position - 1);
		Intent intent = new Intent(this, PrivateMsgDetail.class);
		if (item != null) {
			// For a friend, the peer id comes from getLoginId and the name from getMyNickname.
			// Otherwise they come from getUserId and getPeerNickname.
			if (item.isFriend()) {
				intent.putExtra("USER_ID", item.getLoginId());
				intent.putExtra("USER_NAME", item.getMyNickname());
			} else {
				intent.putExtra("USER_ID", item.getUserId());
				intent.putExtra("USER_NAME", item.getPeerNickname());
			}
			startActivityForResult(intent, 100);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		// Uses the same one-row shift as onItemClick. The item and a progress dialog, not shown
		// yet, go to the delete listener, which gets the clicks for both menu entries.
		final PrivateMsg item = (PrivateMsg) msgAdapter.getItem(position - 1);
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setItems(new String[] { "删除", "取消" },
				new PrivateMsgIndexDeleteListener(this, item, progressDialog));
		dialogBuilder.create().show();
		// Returning true consumes the long press, so no item click is delivered with it.
		return true;
	}

	@Override
	protected void onPause() {
		visible = false;
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		visible = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		visible = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		visible = true;
	}

}
