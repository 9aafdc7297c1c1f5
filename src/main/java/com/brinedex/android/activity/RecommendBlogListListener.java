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
	 * A what of 0 means the load succeeded; any other value is treated as failure.
	 */
	@Override
	public void onProgress(int what) {
		if (what == 0)
			owner.blogAdapter.onLoadSuccess();
		else
			owner.blogAdapter.onLoadFailure();
	}
}
