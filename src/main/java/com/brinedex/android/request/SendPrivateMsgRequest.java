/*
 * Sends text content to one receiver id as a private message.
 */
package com.brinedex.android.request;

public class SendPrivateMsgRequest extends BaseRequest {
	public SendPrivateMsgRequest(String receiveId, String content){
		super(false);
		put("r", "users.Message.SendPrivateMsg");
		putString("receive_id", receiveId);
		putString("content", content);
	}
}
