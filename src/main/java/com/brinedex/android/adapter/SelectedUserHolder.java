/*
 * Caches the single icon view of a selected-user row.
 */
package com.brinedex.android.adapter;

import com.brinedex.android.widget.UserIconView;

class SelectedUserHolder {
	public UserIconView iconView;
}
