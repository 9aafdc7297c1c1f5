/*
 * Sorts page.contacts, writes them as a JSON array to page.contactCache, and refreshes the list
 * when no cached copy was shown. Sorting runs in onPreExecute on the UI thread before the
 * background write starts, so the cache is stored in display order. The refresh depends on
 * page.enabled, which ContactCacheLoadTask sets true only when no cache existed; otherwise the
 * page already shows the cached contacts.
 */
package com.brinedex.android.activity;

import android.os.AsyncTask;

import com.brinedex.android.model.Friend;
import com.brinedex.android.model.FriendComparator;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactSaveTask extends AsyncTask<Void, Void, Boolean> {
	
	final ContactPage page;
	
	ContactSaveTask(ContactPage page) {
		this.page = page;
	}

	/**
	 * Each contact is stored with five keys: sex, nickname, usericon, userid and indexletter. The
	 * returned value is always null, and refreshContactList does not read it.
	 */
	protected Boolean buildAndSaveContacts(Void... params) {
		try {
			JSONArray jsonArray = new JSONArray();
			for(int i = 0; i < page.contacts.size(); i ++) {
				Friend friend = (Friend) page.contacts.get(i);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("sex", friend.getSex());
				jsonObject.put("nickname", friend.getNickname());
				jsonObject.put("usericon", friend.getIcon());
				jsonObject.put("userid", friend.getUserId());
				jsonObject.put("indexletter", friend.getIndexLetter());
				jsonArray.put(jsonObject);
			}
			// A JSON error while building the array skips this write, so the previous cache stays
			// as it was.
			page.contactCache.write(jsonArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	protected void refreshContactList(Boolean result) {
		if(page.enabled) {
			page.contactAdapter.setContacts(page.contacts);
			page.contactAdapter.notifyDataSetChanged();
			page.contactList.setOnScrollListener(page);
		}
	}

	@Override
	protected void onPreExecute() {
		FriendComparator comparator = new FriendComparator();
		Collections.sort(page.contacts, comparator);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return buildAndSaveContacts(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		refreshContactList(result);
	}
}
