/*
 * Builds the picture list for the city impression screen from a feed response, with a local entry
 * for the chosen city placed in front. Results 0 and 1 both count as success. The response array
 * is spliced with the local entry, each element becomes a Feed added to pictureList, and the
 * screen then shows "1 / count" and its gallery. Other results and parse errors show a toast and
 * dismiss the loading dialog; the success path does not dismiss it here.
 */
package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.Feed;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class CityInfoCallback extends ResultHandler {
	final CityInfo infoActivity;
	CityInfoCallback(CityInfo infoActivity) {
		super();
		this.infoActivity = infoActivity;
	}
	
	@Override
	public void taskResult(int result, TaskResult taskResult) {
		if (result == 0 || result == 1) {		
			try {
				// pictureList is replaced before parsing, so earlier pictures are dropped even
				// when this response then fails to parse.
				infoActivity.pictureList = new ArrayList<Feed>();
				String str;
				// a built-in city entry is put before the returned items
				if(result==0){
					str = "{\"tags\":[{\"tag_name\":\"印象\",\"tag_pic\":\" pic\",\"tag_id\":\"443\"}],\"info_is_forward\":0,\"info_content\":\"#城市直播# 欢迎使用城市直播，现在您在看"+LocationInfo.getCityChoosed()+"印象\",\"info_citycode\":0,\"info_longitude\":104.06423187256,\"user_head_photo\":\"abc\",\"info_id\":"+LocationInfo.getCityCodeChoosed()+",\"info_video\":\"\",\"info_from\":\"android\",\"user_nickname\":\"城市直播\",\"info_comment_count\":\"2\",\"isCollect\":0,\"tag_names\":\"印象\",\"info_forward_count\":1,\"info_audio\":\"\",\"info_is_delete\":0,\"info_location\":\"成都高新区孵化园\",\"info_latitude\":30.575439453125,\"@geodist\":0,\"create_time\":1359357081,\"info_picture\":\"city/"+LocationInfo.getCityCodeChoosed()+".jpg\",\"user_id\":88888,\"user_sex\":2},";
				}
				else{
					str = "{\"tags\":[{\"tag_name\":\"印象\",\"tag_pic\":\" pic\",\"tag_id\":\"443\"}],\"info_is_forward\":0,\"info_content\":\"#城市直播# 欢迎使用城市直播，现在您在看"+LocationInfo.getCityChoosed()+"印象\",\"info_citycode\":0,\"info_longitude\":104.06423187256,\"user_head_photo\":\"abc\",\"info_id\":"+LocationInfo.getCityCodeChoosed()+",\"info_video\":\"\",\"info_from\":\"android\",\"user_nickname\":\"城市直播\",\"info_comment_count\":\"2\",\"isCollect\":0,\"tag_names\":\"印象\",\"info_forward_count\":1,\"info_audio\":\"\",\"info_is_delete\":0,\"info_location\":\"成都高新区孵化园\",\"info_latitude\":30.575439453125,\"@geodist\":0,\"create_time\":1359357081,\"info_picture\":\"city/"+LocationInfo.getCityCodeChoosed()+".jpg\",\"user_id\":88888,\"user_sex\":2}";
				}
				
				// The entry is inserted after the response's first character, the "[" that opens
				// the array; for example, "[{a}]" with result 0 becomes "[{entry},{a}]".
				String json = new StringBuilder()
					.append(taskResult.getResult().substring(0, 1))
					.append(str)
					.append(taskResult.getResult().substring(1, taskResult.getResult().length()))
					.toString();
				JSONArray jStatus = new JSONArray(json);
				for (int i = 0; i < jStatus.length(); i++) {
					// Each element is turned back into a string for the Feed constructor, and
					// currentModel is left holding the last element.
					infoActivity.currentModel = new Feed(jStatus.getJSONObject(i).toString());
					infoActivity.pictureList.add(infoActivity.currentModel);
				}
				// picCount includes the local entry, so a response with two items shows "1 / 3".
				infoActivity.picCount = infoActivity.pictureList.size();
				infoActivity.positionText.setText("1 / " + infoActivity.picCount);
				infoActivity.showGallery();
			} catch (JSONException e) {
				// A parse failure is logged and reported; pictureList has already been reset to empty.
				e.printStackTrace();
				Toast.makeText(infoActivity, "获取印象失败", Toast.LENGTH_SHORT).show();
				infoActivity.loadingDialog.dismiss();
			}
		} else {
			Toast.makeText(infoActivity, "获取印象失败", Toast.LENGTH_SHORT).show();
			infoActivity.loadingDialog.dismiss();
		}
	}
}
