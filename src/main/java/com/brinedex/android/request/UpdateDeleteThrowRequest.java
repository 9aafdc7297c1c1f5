/*
 * Sends one throw id to the updateAndDel action.
 */
package com.brinedex.android.request;

public class UpdateDeleteThrowRequest extends BaseRequest {
	public UpdateDeleteThrowRequest(String id){
		super(false);
		put("r", "users.throwAny.updateAndDel");
		putString("id",id);
	}
}
