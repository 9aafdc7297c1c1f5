/*
 * Builds the request that posts a throw with coordinates, uid, text, location and a previous id.
 */
package com.brinedex.android.request;

public class AddThrowRequest extends BaseRequest {
	public AddThrowRequest(Double logn,Double lat,String uid,String content,String location,String previd){
		super(false);
		put("r", "users.throwAny.addThrows");
		putDouble("longitude", logn);
		putDouble("latitude", lat);
		putString("uid", uid);
		putString("content", content);
		putString("location", location);
		putString("previd", previd);
	}
	
	/**
	 * The longer form adds reuser, id and pic. location is the fifth argument in the short form
	 * but the sixth here, after reuser, so callers must match the overload.
	 */
	public AddThrowRequest(Double logn,Double lat,String uid,String content,String reuser,String location,String id,String pic,String previd){
		super(false);
		put("r", "users.throwAny.addThrows");
		putDouble("longitude", logn);
		putDouble("latitude", lat);
		putString("uid", uid);
		putString("content", content);
		putString("reuser", reuser);
		putString("id", id);
		putString("location", location);
		putString("pic", pic);
		putString("previd", previd);
	}
}
