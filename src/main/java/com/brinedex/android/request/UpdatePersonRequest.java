/*
 * Collects profile changes for the users.Data.UpdatePerson route. The constructor sets the route,
 * and a caller may call several setters on one request before sending it, each adding its own
 * fields.
 */
package com.brinedex.android.request;

import java.io.File;

public class UpdatePersonRequest extends BaseRequest {
	/** Each setter adds its fields; the reply carries the head photo path. */
	public UpdatePersonRequest() {
		super(false);
		put("r", "users.Data.UpdatePerson");
	}

	public void setProfile(File head, int sex, String nickname) {
		addImage(head);
		putInt("user_sex", sex);
		putString("user_nickname", nickname);
	}

	public void setPassword(String oldPassword, String newPassword) {
		putString("oldPassword", oldPassword);
		putString("newPassword", newPassword);
	}

	public void setAvatar(File head) {
		addImage(head);
	}

	public void setBasicInfo(String nickname, String constellation, String signature, String age) {
		putString("user_nickname", nickname);
		putString("user_constellation", constellation);
		putString("user_signature", signature);
		putString("user_age", age);
	}

	/**
	 * Sends the basic fields first, then the sex as text; setProfile sends the sex as an int under
	 * the same user_sex key.
	 */
	public void setDetailedInfo(String nickname, String constellation, String signature, String sex, String age) {
		setBasicInfo(nickname, constellation, signature, age);
		putString("user_sex", sex);
	}

	public void setLabels(String labels) {
		putString("user_label", labels);
	}

	public void setBackgroundImage(File image) {
		// A null image adds nothing. The key takes the current time, so each image gets its own
		// key.
		if (image != null) {
			put("bg-" + System.currentTimeMillis(), image);
		}
	}
}
