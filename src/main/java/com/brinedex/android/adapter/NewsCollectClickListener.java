/*
 * Toggles a news item's collected state when its star is clicked: a collect flag of 1 sends a
 * DeleteCollectRequest, any other value an AddCollectRequest. The reply callbacks reach back
 * through owner to reload the SearchNewsAdapter.
 */
package com.brinedex.android.adapter;

import android.view.View;

import com.brinedex.android.model.CollectItem;
import com.brinedex.android.request.AddCollectRequest;
import com.brinedex.android.request.DeleteCollectRequest;
import com.brinedex.core.net.RequestExecutor;

class NewsCollectClickListener implements View.OnClickListener {
	final SearchNewsAdapter owner;
	private CollectItem news;

	public NewsCollectClickListener(SearchNewsAdapter searchNewsAdapter,
			CollectItem collectItem) {
		this.owner = searchNewsAdapter;
		this.news = collectItem;

	}

	@Override
	public void onClick(View v) {
		if (news.getCollect() == 1) {
			RequestExecutor.execute(new DeleteCollectRequest(
					this.news.getId()), new CancelCollectCallback(this));
		} else {
			RequestExecutor.execute(new AddCollectRequest(this.news.getId()),
					new SubscribeCallback(this));
		}

	}

}
