/*
 * Fills IndexDiscover's touch, thrown-picture and mood rows from a single Mood result. A failed
 * request shows the server message, and a JSON parse error shows a fixed toast instead.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.android.model.Mood;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONException;

/** 获取摸一摸、丢图片和心情数据 处理器 */
class DiscoverTaskCallback extends ResultHandler {
	final IndexDiscover activity;

	DiscoverTaskCallback(IndexDiscover activity) {
		this.activity = activity;
	}

	@Override
	public void taskResult(int state, TaskResult result) {
		if (0 == state) {
			try {
				Mood moond = new Mood(result.getResult());

				// A touch nickname equal to "1" means nobody has touched the user yet, so
				// placeholder prompts replace the name.
				if(moond.getTouchNickname().equals("1")){
					activity.moYiMoName.setText("还没有人摸你");
					activity.moYiMoContent.setText("去摸一个吧！(*^__^*)");
				}else{
					activity.moYiMoName.setText(moond.getTouchNickname());
					activity.moYiMoContent.setText("摸了你(*^__^*)");
				}


				// The thrown-picture row uses the same "1" marker and swaps in its own placeholder
				// texts.
				if(moond.getThrowNickname().equals("1")){
					activity.shakePicName.setText("还没有人丢给你");
					activity.shakePicContent.setText("赶紧去丢一个吧！");
				}else{
					activity.shakePicName.setText(moond.getThrowNickname());
					activity.shakePicContent.setText("给你丢来一张图片");
				}

				// The mood name and content are shown as received, with no marker check.
				activity.moodName.setText(moond.getNickname());
				activity.moodContent.setText(moond.getContent());

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(activity, "数据解析失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
