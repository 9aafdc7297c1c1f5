package com.brinedex.android.request;

public class FavoriteBlogsRequest extends BaseRequest {
	/** The blogs a user collected, ten per page. */
	public FavoriteBlogsRequest(int page, String userId) {
		super(false);
		put("r", "microtrans.Microtrans.FavoriteBlogs");
		put("rpp", "10");
		putInt("page", page);
		putString("user_id", userId);
	}
}
