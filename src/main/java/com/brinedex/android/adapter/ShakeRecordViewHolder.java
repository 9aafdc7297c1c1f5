/*
 * Holds the views of one shake record row: send, resend and accept layouts, several user name
 * texts, distance, picture name, count and time texts, the shake picture and a user icon.
 */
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
	LinearLayout sendLayout, resendLayout, acceptLayout;
	TextView acUserNameText, accUserNameText, reUserNameText, userNameText, distanceText, picNameText,
			allNumText, timeText;
	ImageView shakePicView;
	UserIconView userIconView;

	ShakeRecordViewHolder(ShakeRecordAdapter owner) {
		this.owner = owner;
	}
}
