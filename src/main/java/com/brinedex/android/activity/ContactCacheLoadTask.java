/*
 * Shows contacts from the local cache before the network list arrives. The background step parses
 * the cached JSON into a private list and sets page.enabled: false when a cache exists, true when
 * it does not. The UI step either shows the cached contacts or a progress tip, and on both paths
 * calls page.fetchFriends() for a fresh list. The enabled flag tells ContactSaveTask whether it
 * must refresh the list itself after saving the network contacts.
 */
package com.brinedex.android.activity;

import android.os.AsyncTask;

import com.brinedex.android.model.Friend;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

class ContactCacheLoadTask extends AsyncTask<Void, Void, Boolean> {
	
	final ContactPage page;

	// Parsed off the UI thread, handed to the page's list in onPostExecute.
	private final List<Friend> loaded = new ArrayList<Friend>();
	
	ContactCacheLoadTask(ContactPage page) {
		this.page = page;
	}

	protected Boolean loadCachedContacts(Void... params) {
		Boolean cached = false;

		String contactsJson = page.contactCache.read();
		if (contactsJson != null) {
			cached = true;
			loaded.clear();
			try {
				JSONArray jsonArray = new JSONArray(contactsJson);
				// A JSON error keeps the elements parsed before it, and the cache still counts as
				// present.
				for(int i = 0; i < jsonArray.length(); i ++) {
					Friend friend = new Friend(jsonArray.getJSONObject(i), true);
					loaded.add(friend);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			page.enabled=false;
		}
		else {
			page.enabled=true;
		}
		return cached;
	}

	protected void showContactsLoaded(Boolean cached) {
		if(cached) {
			page.contacts.clear();
			// Copying into page.contacts here on the UI thread keeps the background step away from
			// the list the adapter shows.
			page.contacts.addAll(loaded);
			page.contactAdapter.setContacts(page.contacts);
			page.contactAdapter.notifyDataSetChanged();
			page.contactList.setOnScrollListener(page);
		}
		else {
			page.contactHelper.setTips("初始化通讯录...");
			page.contactHelper.show();
		}
		page.fetchFriends();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadCachedContacts(params);
	}

	@Override
	protected void onPostExecute(Boolean cached) {
		showContactsLoaded(cached);
	}
}
