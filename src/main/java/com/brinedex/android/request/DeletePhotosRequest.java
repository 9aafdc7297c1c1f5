/*
 * Asks the server to delete the photos linked to one relation_id.
 */
package com.brinedex.android.request;

public class DeletePhotosRequest extends BaseRequest {
	public DeletePhotosRequest(String relationId) {
		super(false);
		put("r", "users.users.DeletePhotos");
		putString("relation_id", relationId);
	}
}
