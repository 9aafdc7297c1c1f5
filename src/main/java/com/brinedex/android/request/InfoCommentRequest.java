/*
 * Adds a comment to any kind of item. sourceTable names the item's table: the two-argument
 * constructor uses Information, and subclasses pass their own.
 */
package com.brinedex.android.request;

public class InfoCommentRequest extends BaseRequest {
	/** Comments on a blog (Information). */
	public InfoCommentRequest(String sourceId, String content) {
		this(sourceId, content, "Information");
	}

	public InfoCommentRequest(String sourceId, String content, String sourceTable) {
		super(false);
		put("r", "users.Comment.AddComment");
		putString("sourceTable", sourceTable);
		putString("sourceId", sourceId);
		putString("content", content);
	}
}
