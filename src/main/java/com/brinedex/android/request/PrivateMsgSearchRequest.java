/*
 * Pages through private messages; the second form narrows the results to one sender.
 */
package com.brinedex.android.request;

public class PrivateMsgSearchRequest extends BaseRequest {
	public PrivateMsgSearchRequest(int page) {
		super(false);
		put("r", "users.message.SearchPrivateMsg");
		putInt("page", page);
	}

	public PrivateMsgSearchRequest(String sender, int page) {
		super(false);
		put("r", "users.message.SearchPrivateMsg");
		putInt("page", page);
		putString("sender", sender);
	}
}
