package com.brinedex.android.request;

public class DeletePrivateMsgRequest extends BaseRequest {
	/** Deletes the current user's side of the conversation with sender. */
	public DeletePrivateMsgRequest(String sender) {
		super(false);
		put("r", "users.Message.DelPrivateMsg");
		putString("sender", sender);
	}
}
