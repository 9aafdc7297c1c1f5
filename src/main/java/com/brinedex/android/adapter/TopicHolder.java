/*
 * Caches a topic row's title and subtitle views and its CollectTopicAdapter.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

class TopicHolder {
	public TextView subtitleView;
	public TextView titleView;
	final CollectTopicAdapter owner;

	TopicHolder(CollectTopicAdapter adapter) {
		owner = adapter;
	}
}
