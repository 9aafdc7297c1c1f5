/*
 * Sets only the UserUploadPhotos action on top of the common parameters.
 */
package com.brinedex.android.request;

public class UserUploadPhotosRequest extends BaseRequest {
	public  UserUploadPhotosRequest(){
		super(false);
		put("r", "users.users.UserUploadPhotos");
	}
}
