/*
 * Holds one shake-record row's views, including the two divider lines that
 * ShakeRecordAdapter2.getView hides on the first and last rows.
 */
package com.brinedex.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class ShakeRecordHolder {
    final ShakeRecordAdapter2 owner;
	public TextView tvUserName;
	public TextView tvLocation;
	public TextView tvTime;
	public UserIconView uivUserIcon;
	public View topLine;
	public View bottomLine;

	ShakeRecordHolder(ShakeRecordAdapter2 shakeDetailRecordAdapter) {
		this.owner = shakeDetailRecordAdapter;
	}

}
