/*
 * Lists a user's photos: five rows with no page in the short form, and twenty per page in the
 * paged form.
 */
package com.brinedex.android.request;

public class PhotosListRequest extends BaseRequest {
	public PhotosListRequest(String uid){
		super(false);
		put("r", "users.users.PhotosList");
		put("rpp", "5");
		putString("uid", uid);
	}
	
	public PhotosListRequest(String uid,int page){
		super(false);
		put("r", "users.users.PhotosList");
		put("rpp", "20");
		putInt("page", page);
		putString("uid", uid);
	}
}
