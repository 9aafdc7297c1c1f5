/*
 * Caches one news row's name, count, picture and collect-button views for
 * SearchNewsAdapter.getView to reuse.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsHolder {
	final SearchNewsAdapter owner;
	TextView name;
	TextView count;
	ImageView picture;
	ImageView collectButton;
	NewsHolder(SearchNewsAdapter searchNewsAdapter) {
		this.owner = searchNewsAdapter;
	}

}
