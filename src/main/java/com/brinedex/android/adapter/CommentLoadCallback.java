/*
 * Handles a comment page reply for CommentAdapter2: result 0 is parsed from a JSON array into
 * Comment items that replace the list (position 1) or are appended to it (position 2). A full page
 * of 12 advances pageIndex and offers more, while a short page shows the end text. Every result is
 * then passed on through dispatchResult, and loading is cleared.
 */
package com.brinedex.android.adapter;

import android.widget.Toast;

import com.brinedex.android.model.Comment;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class CommentLoadCallback extends ResultHandler
{
	final CommentAdapter2 host;
	CommentLoadCallback(CommentAdapter2 aThis)
	{
		host = aThis;
	}
	@Override
	public void taskResult(int result, TaskResult taskResult)
	{
		if (result == 0)
		{
			List items = new ArrayList();
			try
			{
				JSONArray root = new JSONArray(taskResult.getResult());
				for (int i = 0; i < root.length(); i++)
				{
					items.add(new Comment(root.getJSONObject(i)));
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				// On a parse error the list is emptied, so page 1 ends up cleared and showing the
				// failure text, and an appended page adds nothing.
				items.clear();
			}
			finally
			{
				switch(host.position)
				{
					case 1:
						host.replaceItems(items);
						if (items.size() == 0)
							host.pageView.showMessage("获取失败，点击刷新", false);
						else
						{
							// Only exact multiples of 12 advance pageIndex: 12 comments move on to
							// the next page, while 5 comments mark the end.
							if (items.size() > 0 && items.size() % 12 == 0)
							{
								host.pageIndex ++;
								host.pageView.showMessage("获取更多评论", true);
							}
							else
								host.pageView.showMessage("已是全部评论", false);
						}
						break;
					case 2:
						host.appendItems(items);
						if (items.size() > 0 && items.size() % 12 == 0)
						{
							host.pageIndex ++;
							host.pageView.showMessage("获取更多评论", true);
						}
						else
							host.pageView.showMessage("已是全部评论", false);
						break;
				}
			}
		}
		else if (result == 1)
			host.pageView.showMessage("快来评论一下吧！", true);
		else
			Toast.makeText(host.context, "获取评论失败", Toast.LENGTH_SHORT).show();
		// Dispatch and unlocking happen for every result, including the errors shown as a toast.
		host.dispatchResult(result, taskResult.getMessage());
		host.loading = false;
	}
}
