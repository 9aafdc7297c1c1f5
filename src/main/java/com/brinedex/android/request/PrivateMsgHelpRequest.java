/*
 * Sends the privateMsgHelp action with only the common parameters.
 */
package com.brinedex.android.request;

public class PrivateMsgHelpRequest extends BaseRequest {
	public PrivateMsgHelpRequest(){
		super(false);
		put("r", "microtrans.microtrans.privateMsgHelp");
	}
}
