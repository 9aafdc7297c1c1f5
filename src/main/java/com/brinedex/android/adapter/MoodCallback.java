/*
 * Parses a ShareMoodRequest reply into Topic objects and replaces MoodAdapter's list with them,
 * then reports the status and clears loading so loadMore can run again.
 */
package com.brinedex.android.adapter;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.android.model.Topic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class MoodCallback extends ResultHandler{
	final MoodAdapter owner;

	MoodCallback(MoodAdapter moodAdapter) {
		this.owner = moodAdapter;
	}

	@Override
	public void taskResult(int status, TaskResult result) {
		List<Topic> results = new ArrayList<Topic>();
		if( status == 0){
			try {
				JSONArray array = new JSONArray(result.getResult());
				for(int i = 0; i < array.length(); i++){
					Topic t = new Topic(array.getJSONObject(i));
					results.add(t);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally{
				// Runs even after a JSON error, so topics parsed before the bad entry still show;
				// on a nonzero status the list is left untouched.
				owner.replaceItems(results);
				owner.notifyDataSetChanged();
			}
		}
		owner.dispatchResult(status, result.getMessage());
		owner.loading = false;
	}

}
