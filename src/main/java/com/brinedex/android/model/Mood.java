/*
 * Parses a JSON string with three blocks: mood supplies content and the author's nickname, while
 * touch and throw each supply a nickname only when their hasData is 1.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Mood {

	private String content, nickname, touchNickname, throwNickname;

	public Mood(String json) throws JSONException {
		JSONObject job = new JSONObject(json);
		JSONObject mood = job.getJSONObject("mood");
		content = mood.getJSONObject("data").getString("info_content");
		nickname = mood.getJSONObject("data").getString("user_nickname");

		JSONObject touch = job.getJSONObject("touch");

		if (touch.getInt("hasData") == 1) {
			touchNickname = touch.getJSONObject("data").getString("nickname");
		} else {
			// Without data the field holds the string "1" instead of a name, so callers tell the
			// cases apart by that value; the throw block below does the same.
			touchNickname = "1";
		}

		JSONObject throwMood = job.getJSONObject("throw");
		if (throwMood.getInt("hasData") == 1) {
			throwNickname = throwMood.getJSONObject("data").getString(
					"sendUserName");
		} else {
			throwNickname = "1";
		}
	}

	public String getContent() {
		return content;
	}

	public String getNickname() {
		return nickname;
	}

	public String getTouchNickname() {
		return touchNickname;
	}

	public String getThrowNickname() {
		return throwNickname;
	}
}
