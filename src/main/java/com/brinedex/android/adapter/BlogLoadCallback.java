/*
 * Handles the reply to a blog page request for PersonalBlogAdapter by parsing a JSON array into
 * Feed items, then either replacing the list (position 1) or appending to it (position 2). It
 * fills authorMap with the first infoId seen for each date, advances pageIndex after a parsed
 * success and sets the footer message. It clears loading at the end for every result, so the next
 * request may start.
 */
package com.brinedex.android.adapter;

import com.brinedex.android.model.Feed;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class BlogLoadCallback extends ResultHandler
{
	final PersonalBlogAdapter host;
	BlogLoadCallback(PersonalBlogAdapter aThis)
	{
		host = aThis;
	}
	@Override
	public void taskResult(int result, TaskResult taskResult)
	{
		// Result 0 is parsed; result 1 shows the empty-list text on page 1 or the end text when
		// appending; any other value shows the failure text.
		switch(result)
		{
			case 0:
				List temp = new ArrayList();
				int count = 0;
				boolean failed = false;
				// Dates are rebuilt only on a first-page load; appended pages keep earlier
				// entries, so a day split across two pages keeps its label on its earliest item.
				if (host.position == 1)
				{
					host.authorMap.clear();
					//是自己访问，需要展示今天日期
					if (host.isSelf)
						host.authorMap.put(host.todayStamp, "");
				}
				try
				{
					JSONArray raw = new JSONArray(taskResult.getResult());
					count = raw.length();
					for (int i = 0; i < count; i++)
					{
						Feed f = new Feed(raw.getJSONObject(i));
						//判断当前月日是否需要展示
						if (!host.authorMap.containsKey(f.getDate()))
							host.authorMap.put(f.getDate(), f.getInfoId());
						temp.add(f);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					// A parse error discards the partly built list so nothing half-loaded is
					// shown, and pageIndex is left unchanged.
					temp.clear();
					failed = true;
				}
				finally
				{
					if (failed)
						host.pageView.showMessage("加载失败", false);
					else
					{
						switch(host.position)
						{
							case 1:
								host.replaceItems(temp);
								host.dispatchResult(result, taskResult.getMessage());
								break;
							case 2:
								host.appendItems(temp);
								break;
						}
						// Advances only after a successful parse.
						host.pageIndex++;
						// Page size is 10: 10 or 20 feeds mean more may exist, while 7 feeds mean
						// the end was reached.
						if (count % 10 == 0)
							//满页，有可能还有更多数据
							host.pageView.showMessage("还有哦~", true);
						else
							//能返回的数据不够页，那肯定没数据了
							host.pageView.showMessage("就这么多了", true);
					}
				}
				break;
			case 1:
				if (host.position == 1)
				{
					host.pageView.showMessage("还没有发过微语", false);
					host.dispatchResult(result, taskResult.getMessage());
				}
				else
					host.pageView.showMessage("就这么多了", true);
				break;
			default:
				host.pageView.showMessage("加载失败", false);
		}
		// Runs for every result, so refresh() and refresh(String) accept their next call.
		host.loading = false;
	}
}
