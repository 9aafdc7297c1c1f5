/*
 * Posts one error text to the users.Error.SaveError route.
 */
package com.brinedex.android.request;

public class SaveErrorRequest extends BaseRequest {
	/** Uploads a crash report. */
	public SaveErrorRequest(String error) {
		super(false);
		put("r", "users.Error.SaveError");
		putString("error", error);
	}
}
