package com.brinedex.android.activity;

import com.brinedex.android.listener.ProgressListener;

class ContentBlogPlayerListener implements ProgressListener {
	
	final ContentBlog blog;
	
	ContentBlogPlayerListener(ContentBlog blog) {
		this.blog = blog;
	}

	@Override
	public void onStart2() {
		blog.blogAdapter.showLoading();
	}

	@Override
	public void onProgress(int total) {
		// A total of zero shows the footer; any other total hides it.
		if(total==0){
			blog.blogAdapter.showFooter();
		}else{
			blog.blogAdapter.hideFooter();
		}
	}

}
