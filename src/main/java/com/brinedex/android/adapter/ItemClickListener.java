/*
 * Click handler for the voice button of one BlogListAdapter row.
 */
package com.brinedex.android.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final BlogListAdapter owner;
	private int position;

	public ItemClickListener(BlogListAdapter blogListAdapter, int i) {
		this.owner = blogListAdapter;
		this.position = i;
	}

	public void onClick(View view) {
		// A tap on the row that is currently playing stops it; a tap on any other row plays that
		// row.
		if (this.owner.playingPos == this.position && this.owner.playing) {
			this.owner.stopVoice();
		} else {
			this.owner.playVoice(this.position);
		}
	}
}
