/*
 * Handles the reply to posting a comment. On success it clears and unfocuses the input, drops the
 * reply text, hides the keyboard, waits half a second and reloads page 1 of comments for the
 * owner's news id. Either outcome sets isLoadEnabled back to 1, except when the wait is
 * interrupted.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class CommentPostCallback extends ResultHandler {
	
	final NewsCommentList owner;
	
	CommentPostCallback(NewsCommentList owner) {
		this.owner = owner;
	}

	@Override
	public void taskResult(int status, TaskResult result) {
		if(status == 0) { // 评论成功
			Toast.makeText(owner, "评论成功", Toast.LENGTH_SHORT).show();
			
			//清空输入框并隐藏键盘，然后重载评论列表
			owner.commentEdit.setText("");
			owner.commentEdit.clearFocus();;
			owner.replyText = "";
			owner.hideKeyboard();
			try {
				Thread.sleep(500);//0.5秒后加载评论列表
				//评论列表重新装载
				owner.commentAdapter.loadComments(Integer.toString(owner.newsId), 1);
				owner.isLoadEnabled = 1;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else { // 评论失败
			owner.isLoadEnabled = 1;
			Toast.makeText(owner, "评论失败", Toast.LENGTH_SHORT).show();
		}
		
	}
}
