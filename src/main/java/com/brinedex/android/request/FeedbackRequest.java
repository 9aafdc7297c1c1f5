/*
 * Sends the user's feedback text together with the contact they gave.
 */
package com.brinedex.android.request;

public class FeedbackRequest extends BaseRequest {
	public FeedbackRequest(String contact, String content) {
		super(false);
		put("r", "users.Data.Feedback");
		putString("contact", contact);
		putString("content", content);
	}
}
