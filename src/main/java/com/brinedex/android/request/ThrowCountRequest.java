/*
 * Requests the overall throw count with only the common parameters.
 */
package com.brinedex.android.request;

public class ThrowCountRequest extends BaseRequest {
	public ThrowCountRequest(){
		super(false);
		put("r", "users.throwAny.allCount");
	}
}
