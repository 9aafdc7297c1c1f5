/*
 * Models one private message parsed from nested JSON: top-level ids and delete flags, an inner msg
 * object with content, time, media and the peer user, and a my object for the logged-in side. The
 * constructor classifies the message as text, picture or audio from the media file endings. It
 * then works out a thumbnail path or an audio duration, and setters let callers adjust the type,
 * content and remark afterwards.
 */
package com.brinedex.android.model;

import com.brinedex.android.activity.CszbApp;
import com.brinedex.util.TimeFormat;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateMsg implements Serializable {
	private String priId;
	private String msgId;
	private String myId;
	private String remark;

	private boolean isFriend;

	private String loginId;

	private String myNickname;
	private String myHeadPhoto;
	private int mySex;

	private String userId;
	private String peerHeadPhoto;
	private String peerNickname;
	private int peerSex;

	private String sendIsDelete;
	private String isDelete;

	private String createTime;
	private String thumbnail;
	private String content;

	/**
	 * 0 means text, 1 a .jpg picture and 2 an .amr audio clip, as chosen in the constructor.
	 */
	private int msgType;
	private String mediaPath;
	private String audioDuration;

	/**
	 * Leaves every field null or zero, for callers that fill a message through the setters.
	 */
	public PrivateMsg() {
	}

	public PrivateMsg(JSONObject j) throws JSONException {
		this.priId = j.getString("pri_id");
		this.msgId = j.getString("msg_id");
		this.myId = j.getString("my_id");
		this.sendIsDelete = j.getString("send_is_delete");
		this.isDelete = j.getString("is_delete");

		JSONObject msg = j.getJSONObject("msg");

		this.content = msg.getString("msg_content");
		this.createTime = TimeFormat
				.formatRelativeTime(msg.getLong("create_time"));

		this.msgType = 0;
		this.mediaPath = "";

		String pic = msg.getString("msg_pic");
		String audio = msg.getString("msg_audio");

		this.audioDuration = "";
		// The picture check runs first, so a message with both a .jpg picture and an .amr audio is
		// typed as a picture. thumbnail stays null for every message that is not a picture.
		if (pic != null && pic.endsWith(".jpg")) {
			this.msgType = 1;
			this.mediaPath = pic;
			// Inserts _300x300 before the extension; for example, up/a.jpg becomes
			// up/a_300x300.jpg.
			this.thumbnail = mediaPath.substring(0, mediaPath.lastIndexOf(".")) + "_300x300" + ".jpg";
		} else if (audio != null && audio.endsWith(".amr")) {
			this.msgType = 2;
			this.mediaPath = audio;
			try {
				// The duration is the text between the last hyphen and the last dot, so
				// voice-12.amr gives 12 before formatting. With no hyphen the duration stays
				// empty. A non-numeric part, or a hyphen after the dot, throws and is caught
				// below.
				if (mediaPath.lastIndexOf("-") != -1) {
					this.audioDuration = mediaPath.substring(
							mediaPath.lastIndexOf("-") + 1,
							mediaPath.lastIndexOf("."));
					this.audioDuration = TimeFormat.formatDuration(Integer
							.parseInt(this.audioDuration));
				}
			} catch (Exception e) {

				this.audioDuration = "";
			}

		}

		this.userId = msg.getString("user_id");
		// loginId reads the same my_id key as myId.
		this.loginId = j.getString("my_id");
		this.isFriend = CszbApp.isCurrentUser(userId);

		JSONObject peerUser = msg.getJSONObject("user");
		this.peerHeadPhoto = peerUser.getString("user_head_photo");
		this.peerNickname = peerUser.getString("user_nickname");
		// The peer's sex is read from msg.Info while the user's own sex below comes from
		// my.userInfo; both must be present or construction fails.
		this.peerSex = msg.getJSONObject("Info").getInt("user_sex");

		JSONObject myUser = j.getJSONObject("my");
		this.myHeadPhoto = myUser.getString("user_head_photo");
		this.myNickname = myUser.getString("user_nickname");
		this.mySex = myUser.getJSONObject("userInfo").getInt("user_sex");
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMyId() {
		return myId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSendIsDelete() {
		return sendIsDelete;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getAudioDuration() {
		return audioDuration;
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getContent() {
		return content;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getMyHeadPhoto() {
		return myHeadPhoto;
	}

	public String getMyNickname() {
		return myNickname;
	}

	public int getMySex() {
		return mySex;
	}

	public String getUserId() {
		return userId;
	}

	public String getPeerHeadPhoto() {
		return peerHeadPhoto;
	}

	public String getPeerNickname() {
		return peerNickname;
	}

	public int getPeerSex() {
		return peerSex;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public String getRemark() {
		return remark;
	}
}
