/*
 * Progress listener for the blog detail screen. Its only effect is that onStart2 asks blogAdapter
 * to load more items; progress values are ignored.
 */
package com.brinedex.android.activity;

import com.brinedex.android.listener.ProgressListener;

class BlogDetailLoadListener implements ProgressListener {
	final BlogDetail detailActivity;
	BlogDetailLoadListener(BlogDetail detailActivity) {
		this.detailActivity = detailActivity;
	}
	
	@Override
	public void onProgress(int progress) {
		// Intentionally empty to satisfy the interface
	}

	@Override
	public void onStart2() {
		detailActivity.blogAdapter.loadMore();
	}
}
