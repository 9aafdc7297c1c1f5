package com.brinedex.android.adapter;

import android.content.Intent;
import android.view.View;

import com.brinedex.android.activity.PushNewsListPage;

/**
 * Opens PushNewsListPage for one category, passed as the "class" extra.
 */
class PushNewsClickListener implements View.OnClickListener {
	
	final PushNewsAdapter adapter;
	private String className;
	private String newsId;
	private int position;

	public PushNewsClickListener(PushNewsAdapter adapter,
			String className, int position, String newsId) {
		this.adapter = adapter;
		this.className = className;
		this.newsId = newsId;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Clears the row's badge before leaving the list.
		this.adapter.markRead(this.position, this.newsId);
		Intent intent = new Intent();
		intent.putExtra("class", this.className);
		intent.setClass(this.adapter.context, PushNewsListPage.class);
		this.adapter.context.startActivity(intent);
	}
}
