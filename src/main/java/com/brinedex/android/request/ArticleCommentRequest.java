/*
 * Builds comment searches whose source is an Art entry.
 */
package com.brinedex.android.request;

public class ArticleCommentRequest extends BaseRequest {
	/**
	 * This form sends getCount=1 and no page, while the paged form below fixes 12 rows per page.
	 */
	public ArticleCommentRequest(String sourceId) {
		super(false);
		put("r", "users.comment.search");
		put("sourceTable", "Art");
		putString("sourceId", sourceId);
		putString("getCount", "1");
	}

	public ArticleCommentRequest(String sourceId, int page) {
		super(false);
		put("r", "users.comment.search");
		put("sourceTable", "Art");
		put("rpp", "12");
		putString("sourceId", sourceId);
		putInt("page", page);
	}

}
