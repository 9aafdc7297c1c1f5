package com.brinedex.android.activity;

import com.brinedex.android.listener.ProgressListener;

class ContentBlogPlayerListener implements ProgressListener {
	
	final ContentBlog blog;
	
	ContentBlogPlayerListener(ContentBlog blog) {
		this.blog = blog;
	}

	@Override
	public void onStart2() {
		blog.blogAdapter.loadMore();
	}

	@Override
	public void onProgress(int total) {
		// Scroll state 0 (idle) resumes the adapter; any other state pauses it.
		if(total==0){
			blog.blogAdapter.resume();
		}else{
			blog.blogAdapter.pause();
		}
	}

}
