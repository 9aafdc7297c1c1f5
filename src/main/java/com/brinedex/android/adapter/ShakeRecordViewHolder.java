package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

/**
 * Views of one shake record row, kept in the row's tag.
 */
class ShakeRecordViewHolder {
	final ShakeRecordAdapter owner;
	public LinearLayout sendLayout, resendLayout, acceptLayout;
	public TextView acUserNameText, accUserNameText, reUserNameText, userNameText, distanceText, picNameText, allNumText, timeText;
	public ImageView shakePicView;
	public UserIconView userIconView;

	ShakeRecordViewHolder(ShakeRecordAdapter owner) {
		this.owner = owner;
	}
}
