/*
 * Replaces page.contacts with the "friend" array from the server response and starts
 * ContactSaveTask to sort them, cache them and, if page.enabled is set, show them. Whatever the
 * status, and even after a JSON error, it then clears page.requested and dismisses the progress
 * helper.
 */
package com.brinedex.android.activity;

import com.brinedex.android.model.Friend;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactLoadCallback extends ResultHandler {
	
	final ContactPage page;
	
	ContactLoadCallback(ContactPage page) {
		this.page = page;
	}

	@Override
	public void taskResult(int status, TaskResult result) {
		switch(status) {
		case 0:
			try {
				JSONObject jsonObject = new JSONObject(result.getResult());
				JSONArray jsonArray = jsonObject.getJSONArray("friend");
				// The list is cleared only after the "friend" array has been read, so a response
				// without that key leaves the old contacts in place.
				page.contacts.clear();
				for(int i = 0; i < jsonArray.length(); i ++) {
					Friend friend = new Friend(jsonArray.getJSONObject(i), false);
					page.contacts.add(friend);
				}
				new ContactSaveTask(page).execute();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		default:
			break;
		}
		
		page.requested=false;
		page.contactHelper.dismiss();
	}

}
