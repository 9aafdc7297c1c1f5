/*
 * Holds the title and subtitle TextViews of one row for a CollectTopicAdapter2 instance.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

class TextHolder {

	final CollectTopicAdapter2 host;
	public TextView title;
	public TextView subtitle;

	TextHolder(CollectTopicAdapter2 host) {
		this.host = host;
	}

}
