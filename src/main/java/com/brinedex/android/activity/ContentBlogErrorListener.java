package com.brinedex.android.activity;

import com.brinedex.android.listener.ResultCallback;

class ContentBlogErrorListener implements ResultCallback {
	
	final ContentBlog blog;
	
	ContentBlogErrorListener(ContentBlog blog) {
		this.blog = blog;
	}

	@Override
	public void onResult(int type, String errorMsg) {
		// Every result ends the list's refresh, whatever its type or message.
		blog.blogList.onRefreshComplete();
	}
}
