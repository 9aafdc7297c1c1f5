package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one row of recommended news (one to five articles), kept in the row's tag.
 */
class PushNewsListHolder {
	final PushNewsListAdapter owner;
	public TextView oneTitle, oneTime, oneContent, twoTitleOne, twoTitleTwo, threeTitleOne, threeTitleTwo, threeTitleThree, fourTitleOne, fourTitleTwo, fourTitleThree, fourTitleFour, fiveTitleOne, fiveTitleTwo, fiveTitleThree, fiveTitleFour, fiveTitleFive, newsTime;
	public ImageView oneImage, twoImageOne, twoImageTwo, threeImageOne, threeImageTwo, threeImageThree, fourImageOne, fourImageTwo, fourImageThree, fourImageFour, fiveImageOne, fiveImageTwo, fiveImageThree, fiveImageFour, fiveImageFive;
	public LinearLayout newsOne, newsTwo, newsThree, newsFour, newsFive;
	public RelativeLayout twoOne, twoTwo, threeOne, threeTwo, threeThree, fourOne, fourTwo, fourThree, fourFour, fiveOne, fiveTwo, fiveThree, fiveFour, fiveFive;

	PushNewsListHolder(PushNewsListAdapter owner) {
		this.owner = owner;
	}
}
