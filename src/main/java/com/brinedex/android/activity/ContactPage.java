/*
 * Shows the signed-in user's friends in an indexed list and works in one of two modes, chosen by
 * whether the starting intent carries a "CHOOSE_USER" extra. In browse mode, tapping a friend
 * opens a private-message screen for that friend. In choose mode, tapping toggles a friend in the
 * list adapter and mirrors the change in a one-row grid of chosen users, whose count also appears
 * in the title. The OK button returns the chosen users as JSON. Contact data starts with a
 * cache-load task, and fetchFriends sends at most one network request per page instance.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.adapter.ContactAdapter;
import com.brinedex.android.adapter.SelectedUserAdapter;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.listener.TextListener;
import com.brinedex.android.model.Friend;
import com.brinedex.android.request.SnsRequest;
import com.brinedex.android.account.FileStore;
import com.brinedex.android.widget.LettersBar;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.core.net.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the letter bar's text listener and as the item-click listener of both the list and
 * the chosen-user grid, so each callback tells its source apart by view id.
 */
public class ContactPage extends LoginRequiredActivity implements OnClickListener, OnScrollListener, OnItemClickListener, TextListener {

	private ImageButton backButton;
	private TextView titleText;
	private Button okButton;

	private GridView choosedGrid;
	private LinearLayout choosedLayout;

	ListView contactList;

	private LettersBar letterBar;

	private String userId;
	FileStore contactCache;
	List contacts;

	/**
	 * Guards fetchFriends: once set it is never cleared here, so a second call does nothing.
	 */
	boolean requested = false;
	boolean enabled = true;
	private String currentLetter = "";

	ContactAdapter contactAdapter;
	private SelectedUserAdapter choosedAdapter;
	LoadingDialog contactHelper;

	private boolean chooseMode;
	private float density;

	@Override
	public void onText(String string) {
		// Jumps the list to the first contact under the tapped letter; findPosition returning -1
		// means no contact has that letter, and the list is left where it is.
		int position = contactAdapter.findPosition(string);
		if (position != -1) {
			contactList.setSelection(position);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			finish();
			break;

		case R.id.btOk:
			// In browse mode the OK button has no listener, so choosedAdapter is only used here
			// when it exists.
			if (choosedAdapter.getCount() == 0) {
				Toast.makeText(this, "你还没有选择好友--!", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				// The result reuses the same "CHOOSE_USER" key that switched this page into choose
				// mode.
				intent.putExtra("CHOOSE_USER", choosedAdapter.toJson());
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_contact);

		// Only the presence of the extra matters; its value is not read.
		chooseMode = getIntent().hasExtra("CHOOSE_USER");

		choosedLayout = (LinearLayout) findViewById(R.id.llChoosedUser);
		letterBar = (LettersBar) findViewById(R.id.letterBar);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		titleText = (TextView) findViewById(R.id.tvTitle);
		contactList = (ListView) findViewById(R.id.lv);

		backButton.setOnClickListener(this);
		letterBar.setOnletterSelectedListener(this);

		contactAdapter = new ContactAdapter(this, chooseMode);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(this);

		contactHelper = LoadingDialog.create(this);

		userId = CszbApp.getCurrentUserId();
		// The cache is stored per user, so different accounts on one device do not share contact
		// lists.
		contactCache = new FileStore(this, userId + "_contact");
		contacts = new ArrayList();

		// The grid, OK button and density are set up only in choose mode, so refreshChoosedCount
		// and the OK branch depend on chooseMode being true.
		if (chooseMode) {
			density = getResources().getDisplayMetrics().density;
			choosedGrid = (GridView) findViewById(R.id.gvChoosedUsers);
			okButton = (Button) findViewById(R.id.btOk);

			choosedLayout.setVisibility(View.VISIBLE);
			choosedAdapter = new SelectedUserAdapter(this);
			choosedGrid.setAdapter(choosedAdapter);

			choosedGrid.setOnItemClickListener(this);
			okButton.setOnClickListener(this);
			titleText.setText("选择好友(0)");
		} else {
			titleText.setText("我的好友");
			choosedLayout.setVisibility(View.GONE);
		}

		(new ContactCacheLoadTask(this)).execute();
	}

	final void fetchFriends() {
		if (!requested) {
			requested = true;

			SnsRequest request = new SnsRequest();
			request.getFriends(userId);
			RequestExecutor.execute(request, new ContactLoadCallback(this));
		}
	}

	private void refreshChoosedCount() {
		int choosedCount = choosedAdapter.getCount();

		// each chosen user takes 54dp, with 5dp between neighbours
		ViewGroup.LayoutParams layoutParams = choosedGrid.getLayoutParams();
		// Each cell is rounded separately and then multiplied, for example density 2 with 3 users
		// gives 3 × 108.5 + 2 × 10.5 = 346.5, cast to 346 pixels; with 0 users both terms are 0,
		// so the grid collapses.
		layoutParams.width = (int) (choosedCount * (54.0F * density + 0.5F) + Math.max(choosedCount - 1, 0) * (5.0F * density + 0.5F));
		choosedGrid.setLayoutParams(layoutParams);
		// One column per chosen user keeps every chosen avatar on a single row.
		choosedGrid.setNumColumns(choosedCount);

		titleText.setText("选择好友(" + choosedCount + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {

		case R.id.lv:
			Friend contact = contactAdapter.getContact(position);
			if (chooseMode) {
				// A true return from toggleSelected drops the contact from the chosen grid, and
				// false adds it to the front, so the list's selection flags and the grid stay in
				// step.
				if (contactAdapter.toggleSelected(contact.getUserId())) {
					choosedAdapter.removeByUserId(contact.getUserId());
				} else {
					choosedAdapter.addFirst(contact);
				}
				refreshChoosedCount();
			} else {
				Intent intent = new Intent(this, PrivateMsgDetail.class);
				intent.putExtra("USER_ID", contact.getUserId());
				intent.putExtra("USER_NAME", contact.getNickname());
				startActivity(intent);
			}
			break;

		case R.id.gvChoosedUsers:
			// The user is read before removeAt, because after removal the position points to a
			// different entry; toggling the id afterward clears its mark in the list.
			Friend user = choosedAdapter.getUser(position);
			choosedAdapter.removeAt(position);
			contactAdapter.toggleSelected(user.getUserId());
			refreshChoosedCount();
			break;

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Friend contact = contactAdapter.getContact(firstVisibleItem);
		// The letter bar is updated only when the top visible contact's index letter differs from
		// the last one shown.
		if (!currentLetter.equals(contact.getIndexLetter())) {
			currentLetter = contact.getIndexLetter();
			letterBar.setSelectedLetter(currentLetter);
		}
	}

}
