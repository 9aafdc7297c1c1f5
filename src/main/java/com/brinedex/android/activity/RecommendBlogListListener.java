package com.brinedex.android.activity;

import com.brinedex.android.listener.ProgressListener;

class RecommendBlogListListener implements ProgressListener {
	final RecommendBlogListPage owner;

	RecommendBlogListListener(RecommendBlogListPage host) {
		owner = host;
	}

	@Override
	public void onStart2() {
		owner.blogAdapter.refresh();
	}

	/**
	 * Scroll state 0 (idle) resumes the adapter; any other state pauses it.
	 */
	@Override
	public void onProgress(int what) {
		if (what == 0)
			owner.blogAdapter.resume();
		else
			owner.blogAdapter.pause();
	}
}
