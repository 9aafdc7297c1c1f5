/*
 * Requests the user center data for one user id.
 */
package com.brinedex.android.request;

public class UserCenterRequest extends BaseRequest {
	public UserCenterRequest(String id) {
		super(false);
		put("r", "users.UserCenter.GetUserCenter");
		putString("id", id);
	}
}
