package com.brinedex.android.request;

public class ArtCommentRequest extends InfoCommentRequest {
	/** Comments on a news article (Art). */
	public ArtCommentRequest(String artId, String content) {
		super(artId, content, "Art");
	}
}
