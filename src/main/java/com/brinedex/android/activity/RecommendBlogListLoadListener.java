/*
 * Stops the recommended blog list's refresh indicator whenever a load result arrives, whatever its
 * code or text.
 */
package com.brinedex.android.activity;

import com.brinedex.android.listener.ResultCallback;

class RecommendBlogListLoadListener implements ResultCallback {
	final RecommendBlogListPage owner;

	RecommendBlogListLoadListener(RecommendBlogListPage host) {
		owner = host;
	}

	@Override
	public void onResult(int what, String res) {
		owner.blogList.onRefreshComplete();
	}
}
