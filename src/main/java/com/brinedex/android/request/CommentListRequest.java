/*
 * Builds paged comment searches on Information entries, or on Impression entries keyed by user id.
 */
package com.brinedex.android.request;

public class CommentListRequest extends BaseRequest {
	public CommentListRequest(String artId,int page){
		super(false);
		put("r", "users.Comment.Search");
		put("sourceTable", "Information");
		putInt("page", page);
		// The artId argument goes out as sourceId, the same key the Impression form fills with a
		// user id.
		putString("sourceId",artId);
	}
	
	// the third argument only selects this overload for impression comments
	public CommentListRequest(String userId,int page,int impression){
		super(false);
		put("r", "users.Comment.Search");
		put("sourceTable", "Impression");
		putInt("page", page);
		putString("sourceId",userId);
	}
}
