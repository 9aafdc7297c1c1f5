/*
 * Parses a chat message from a JSON string. Every field starts as "", and parse swallows any
 * JSONException, so reading stops at the first missing key and that field and all later ones stay
 * "". Content passes through replace, which strips a leading type marker.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Message2 {
	private String msgId,myId,sendId,sendNickname,sendPhoto,sendSex,msgContent,msgTime;
	public Message2(String json) throws JSONException{
		msgId = "";
		myId = "";
		sendId = "";
		sendNickname = "";
		sendPhoto = "";
		sendSex = "";
		msgContent = "";
		msgTime = "";
		parse(new JSONObject(json));
		
	}
	private String replace(String content){
		if(content.startsWith("_—repay—_")){
			// With the marker at the start, split with limit -1 yields an empty first element and
			// puts the text after the marker in tmp[1]; e.g. marker + "hi" gives "hi". Text after
			// a second copy of the same marker is dropped.
			String[] tmp = content.split("_—repay—_", -1);
			content = tmp[1];
		}else if(content.startsWith("_—picture—_")){
			String[] tmp = content.split("_—picture—_", -1);
			content = tmp[1];
		}else if (content.startsWith("_—welcome—_")) {
			String[] tmp = content.split("_—welcome—_", -1);
			content = tmp[1];
		}
		return content;
	}
	private void parse(JSONObject jsonObject){
		try {
			msgId = jsonObject.getString("msg_id");
			myId = jsonObject.getString("my_id");
			sendId = jsonObject.getString("send_id");
			sendNickname = jsonObject.getString("send_nickname");
			sendPhoto = jsonObject.getString("send_photo");
			sendSex = jsonObject.getString("send_sex");
			msgContent = replace(jsonObject.getString("msg_con"));
			msgTime = jsonObject.getString("msg_time");
		} catch (JSONException e) {
		}
	}
	public String getSendId() {
		return sendId;
	}
	public String getSendNickname() {
		return sendNickname;
	}
	public String getSendPhoto() {
		return sendPhoto;
	}
	public String getSendSex() {
		return sendSex;
	}
	public String getContent() {
		return msgContent;
	}
	public String getTime() {
		return msgTime;
	}
	
	
}
