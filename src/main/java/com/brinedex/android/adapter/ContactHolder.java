/*
 * Caches a contact row's check box, icon and name views in the row's tag.
 */
package com.brinedex.android.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class ContactHolder {
	public CheckBox checkBox;
	public UserIconView iconView;
	public TextView nameView;
}
