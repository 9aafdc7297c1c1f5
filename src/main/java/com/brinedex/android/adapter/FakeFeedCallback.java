/*
 * Handles a feed response for AlbumAdapter by splicing a synthesized JSON feed entry, built from
 * the host's tag and albumId, in front of the returned array before parsing. Result codes 0 and 1
 * both parse and replace the host's items, while any other code shows a short toast. In every case
 * the host is then sent the result through dispatchResult, and its loading flag is cleared last.
 */
package com.brinedex.android.adapter;

import android.widget.Toast;

import com.brinedex.android.model.Feed;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class FakeFeedCallback extends ResultHandler {
	final AlbumAdapter host;

	FakeFeedCallback(AlbumAdapter host) {
		this.host = host;
	}

	@Override
	public void taskResult(int resultCode, TaskResult taskResult) {
		List<Feed> list = new ArrayList<Feed>();
		
		switch (resultCode) {
		case 0:
		case 1:
			JSONArray ja;
			try {
				// Built-in introduction entry inserted at the head of the returned array;
				// for code 0 a trailing comma separates it from the following items.
				String ss;
				if (resultCode == 0) {
					ss = "{\"tags\":[{\"tag_name\":\"印象\",\"tag_pic\":\" pic\",\"tag_id\":\"443\"}],\"info_is_forward\":0,\"info_content\":\"#城市直播# 欢迎使用城市直播，现在您在看"
							+ host.tag + "印象\",\"info_citycode\":0,\"info_longitude\":104.06423187256,\"user_head_photo\":\"abc\",\"info_id\":"
							+ host.albumId
							+ ",\"info_video\":\"\",\"info_from\":\"android\",\"user_nickname\":\"城市直播\",\"info_comment_count\":\"2\",\"isCollect\":0,\"tag_names\":\"印象\",\"info_forward_count\":1,\"info_audio\":\"\",\"info_is_delete\":0,\"info_location\":\"成都高新区孵化园\",\"info_latitude\":30.575439453125,\"@geodist\":0,\"create_time\":1359357081,\"info_picture\":\"city/"
							+ host.albumId
							+ ".jpg\",\"user_id\":88888,\"user_sex\":2},";
				} else {
					ss = "{\"tags\":[{\"tag_name\":\"印象\",\"tag_pic\":\" pic\",\"tag_id\":\"443\"}],\"info_is_forward\":0,\"info_content\":\"#城市直播# 欢迎使用城市直播，现在您在看"
							+ host.tag + "印象\",\"info_citycode\":0,\"info_longitude\":104.06423187256,\"user_head_photo\":\"abc\",\"info_id\":"
							+ host.albumId
							+ ",\"info_video\":\"\",\"info_from\":\"android\",\"user_nickname\":\"城市直播\",\"info_comment_count\":\"2\",\"isCollect\":0,\"tag_names\":\"印象\",\"info_forward_count\":1,\"info_audio\":\"\",\"info_is_delete\":0,\"info_location\":\"成都高新区孵化园\",\"info_latitude\":30.575439453125,\"@geodist\":0,\"create_time\":1359357081,\"info_picture\":\"city/"
							+ host.albumId
							+ ".jpg\",\"user_id\":88888,\"user_sex\":2}";
				}
				// Inserts the entry right after the result's first character, which must be the
				// array's opening bracket, so the result must be at least one character long. For
				// example, "[{a}]" with code 0 becomes "[" + entry + "," + "{a}]".
				String fakeString = taskResult.getResult().substring(0, 1) + ss
						+ taskResult.getResult().substring(1, taskResult.getResult().length());
				ja = new JSONArray(fakeString);
				// Counts the spliced entry as well as the returned feeds.
				int count = ja.length();
				for (int i = 0; i < count; i++) {
					Feed fi = new Feed(ja.getJSONObject(i).toString());
					list.add(fi);
				}
				host.replaceItems(list);
				// Advances the page only when the array, spliced entry included, holds a multiple
				// of 15 items. For example, 14 returned feeds plus the entry give 15 and move to
				// the next page.
				if (count > 0 && count % 15 == 0) {
					host.page++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			Toast.makeText(host.context, "加载失败", Toast.LENGTH_SHORT).show();
			break;
		}

		// Runs for every code, including after a caught JSONException, so the host always gets the
		// result and loading is reset.
		host.dispatchResult(resultCode, taskResult.getMessage());
		host.loading = false;
	}
}
