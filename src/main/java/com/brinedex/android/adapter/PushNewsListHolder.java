/*
 * Holds the views of one push news row with up to five news blocks. Block n, newsOne to newsFive,
 * has n titles and n images. Blocks two to five wrap each title and image pair in its own
 * RelativeLayout. Block one instead has a time and content text.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the five news blocks of one push row, kept in the row's tag.
 */
class PushNewsListHolder {
	final PushNewsListAdapter adapter;
	/**
	 * Named by block and then by place within it, so fourTitleThree is the third title of block
	 * four; newsTime is not tied to a block.
	 */
	TextView oneTitle, oneTime, oneContent, twoTitleOne, twoTitleTwo, threeTitleOne, threeTitleTwo,
			threeTitleThree, fourTitleOne, fourTitleTwo, fourTitleThree, fourTitleFour, fiveTitleOne,
			fiveTitleTwo, fiveTitleThree, fiveTitleFour, fiveTitleFive, newsTime;
	ImageView oneImage, twoImageOne, twoImageTwo, threeImageOne, threeImageTwo, threeImageThree,
			fourImageOne, fourImageTwo, fourImageThree, fourImageFour, fiveImageOne, fiveImageTwo,
			fiveImageThree, fiveImageFour, fiveImageFive;
	LinearLayout newsOne, newsTwo, newsThree, newsFour, newsFive;
	/**
	 * Each layout holds the title and image of the same block and place.
	 */
	RelativeLayout twoOne, twoTwo, threeOne, threeTwo, threeThree, fourOne, fourTwo, fourThree, fourFour,
			fiveOne, fiveTwo, fiveThree, fiveFour, fiveFive;

	PushNewsListHolder(PushNewsListAdapter adapter) {
		this.adapter = adapter;
	}
}
