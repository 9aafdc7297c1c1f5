/*
 * Handles comment list replies. Code 0 parses a JSON array of Comment objects and replaces or
 * appends rows according to the adapter's position. Any other code shows a no-comments message.
 * The loading flag is cleared on both paths.
 */
package com.brinedex.android.adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brinedex.android.model.Comment;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class CommentTaskCallback extends ResultHandler {

	final CommentAdapter owner;

	CommentTaskCallback(CommentAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void taskResult(int code, TaskResult result) {
		if (code == 0) {
			List<Comment> comments = new ArrayList<Comment>();
			try {
				JSONArray array = new JSONArray(result.getResult());
				for (int i = 0; i < array.length(); i++) {
					JSONObject commentJson = array.getJSONObject(i);
					Comment comment = new Comment(commentJson);
					comments.add(comment);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse error discards partial results, so a bad reply adds no rows.
				comments.clear();
			} finally {
				// 10 comments count as a full page: pageIndex goes from 1 to 2 and the more prompt
				// shows. With 7 comments, pageIndex stays the same.
				if (comments.size() >= 10) {
					owner.pageIndex++;
					owner.pageView.showMessage("更多评论", true);
				} else {
					owner.pageView.showMessage("已是全部", false);
				}
				switch (owner.position) {
				case 1:
					owner.replaceItems(comments);
					break;
				case 2:
					owner.appendItems(comments);
					break;
				}
			}
			
			// Only first-page loads report the result through dispatchResult.
			if (owner.position == 1) {
				owner.dispatchResult(code, result.getMessage());
			}
			
		}else{
			owner.pageView.showMessage("没有评论", false);
		}
		
		owner.loading = false;
	}
}
