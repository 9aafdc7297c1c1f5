/*
 * Applies a follow or unfollow reply to the list: on status 0 it flips the followed flag of the
 * profile at the listener's position, shows a toast chosen by the old state and redraws the list;
 * any other status shows the reply's message.
 */
package com.brinedex.android.adapter;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.android.model.UserProfile;

class FollowResultTask extends ResultHandler {
	
	final FollowClickListener listener;
	
	FollowResultTask(FollowClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void taskResult(int statusCode, TaskResult taskResult) {
		switch(statusCode){
		case 0 :
			// Both branches toggle the same flag; only the toast text depends on the state
			// captured at click time.
			if (listener.isFriend == 0) {
				// UI on result
				((UserProfile) listener.adapter.getItem(listener.position))
						.toggleIdols();
				Toast.makeText(listener.adapter.getContext(), "关注成功", Toast.LENGTH_SHORT)
						.show();
			} else {
				((UserProfile) listener.adapter.getItem(listener.position))
						.toggleIdols();
				Toast.makeText(listener.adapter.getContext(), "取消关注成功", Toast.LENGTH_SHORT)
						.show();
			}
			// Redrawing rebinds the row, so the button text and a new listener pick up the toggled
			// state.
			listener.adapter.notifyDataSetChanged();
			break;
		default :
			Toast.makeText(listener.adapter.getContext(), taskResult.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
