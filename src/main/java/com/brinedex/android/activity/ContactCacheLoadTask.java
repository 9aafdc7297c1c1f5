package com.brinedex.android.activity;

import android.os.AsyncTask;

import com.brinedex.android.model.Friend;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows contacts cached by ContactSaveTask first, then always starts a fresh fetch.
 */
class ContactCacheLoadTask extends AsyncTask<Void, Void, Boolean> {
	
	final ContactPage page;
	
	ContactCacheLoadTask(ContactPage page) {
		this.page = page;
	}

	protected Boolean loadCachedContacts(Void... params) {
		Boolean cached = false;

		String contactsJson = page.contactCache.read();
		if (contactsJson != null) {
			cached = true;
			page.contacts.clear();
			try {
				JSONArray jsonArray = new JSONArray(contactsJson);
				for(int i = 0; i < jsonArray.length(); i ++) {
					Friend friend = new Friend(jsonArray.getJSONObject(i), true);
					page.contacts.add(friend);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			page.contactAdapter.setContacts(page.contacts);
			// A cached list is already on screen, so ContactSaveTask will not swap in the fetched
			// list.
			page.enabled=false;
		}
		else {
			// With no cache, the fetched list goes straight to the adapter.
			page.enabled=true;
		}
		return cached;
	}

	protected void showContactsLoaded(Boolean cached) {
		if(cached) {
			page.contactAdapter.notifyDataSetChanged();
			page.contactList.setOnScrollListener(page);
		}
		else {
			// With no cache, a progress dialog covers the first fetch. ContactLoadCallback
			// dismisses it.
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
