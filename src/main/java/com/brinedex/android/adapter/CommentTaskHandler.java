/*
 * Callback for BlogCommentAdapter's comment requests. It turns a type 0 reply into Comment objects
 * and replaces or appends them according to the adapter's position. It then uses the count to
 * decide whether more pages exist and advances page. Finally it clears the adapter's loading flag.
 */
package com.brinedex.android.adapter;

import com.brinedex.android.model.Comment;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class CommentTaskHandler extends ResultHandler {
	final BlogCommentAdapter owner;

	CommentTaskHandler(BlogCommentAdapter blogCommentAdapter) {
		this.owner = blogCommentAdapter;
	}

	public void taskResult(int type, TaskResult result) {
		List items = new ArrayList();
		switch (type) {
			case 0:
				int i;
				try {
					JSONArray jsonArray = new JSONArray(result.getResult());
					i = 0;
					for (int size = jsonArray.length(); i < size; i++) {
						items.add(new Comment(jsonArray.getJSONObject(i)));
					}
				} catch (JSONException exception) {
					exception.printStackTrace();
				} finally {
					// Runs only for type 0; for other types items stays empty and the shown rows
					// are untouched.
					switch (owner.position) {
						case 2:
							owner.appendItems(items);
							break;
						case 1:
							owner.replaceItems(items);
							break;
					}
				}
				break;
		}
		String msg;
		boolean hasMore;
		// 每页最多20条评论，满20条时还可以加载更多
		switch (items.size()) {
			case 20:
				msg = "还有更多评论哦";
				hasMore = true;
				owner.page = owner.page + 1;
				break;
			case 0:
				if (owner.position == 1) {
					msg = "还没有评论";
				} else {
					msg = "已获取所有评论";
				}
				hasMore = false;
				break;
			default:
				msg = "已获取所有评论";
				hasMore = false;
				break;
		}
		owner.pageView.showMessage(msg, hasMore);
		// Only a first load (position 1) forwards the result type and server message to the
		// adapter's listeners.
		if (owner.position == 1) {
			owner.dispatchResult(type, result.getMessage());
		}
		owner.loading = false;
	}
}
