package com.brinedex.android.adapter;

import android.widget.Toast;

import com.brinedex.android.model.ArticleSummary;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PushNewsTaskCallback extends ResultHandler {

	final PushNewsAdapter adapter;

	PushNewsTaskCallback(PushNewsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void taskResult(int taskState, TaskResult result) {
		// State 0 parses the list, 1 does nothing, and any other state shows the message. Every
		// state then dispatches the result and clears loading.
		switch (taskState) {
		case 1:
			break;
		default:
			Toast.makeText(this.adapter.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		case 0:
			List index = new ArrayList();
			try {
				String str = result.getResult();
				JSONArray jsonList = new JSONObject(str).getJSONArray("PushArt");
				for (int i = 0; i < jsonList.length(); i++) {
					ArticleSummary summary = new ArticleSummary(
							jsonList.getJSONObject(i));
					if (this.adapter.firstLoad)
						this.adapter.readStates.put(
								summary.getArtId(),
								summary.getNum());
					else {
						// Stored counts override the server's, which keeps read marks across
						// reloads.
						if (this.adapter.readStates.containsKey(summary
								.getArtId()))
							summary.setNum(((Integer) this.adapter.readStates
									.get(summary.getArtId()))
									.intValue());
					}
					index.add(summary);
				}
				// Reached only after every entry has parsed, so a partial list is never cached.
				this.adapter.cache2.write(result.getResult());
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse error shows an empty list rather than a partial one.
				index.clear();
			} finally {
				this.adapter.firstLoad = false;
				this.adapter.replaceItems(index);
			}
		}

		this.adapter.dispatchResult(taskState, result.getMessage());
		this.adapter.loading = false;
	}
}
