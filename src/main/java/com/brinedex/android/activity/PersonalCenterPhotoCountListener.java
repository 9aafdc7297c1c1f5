/*
 * After the album loads, shows or hides the empty-photo label and the album button based on the
 * adapter's total.
 */
package com.brinedex.android.activity;

import android.view.View;

import com.brinedex.android.listener.ResultCallback;

class PersonalCenterPhotoCountListener implements ResultCallback {
	final PersonalCenter owner;

	PersonalCenterPhotoCountListener(PersonalCenter host) {
		owner = host;
	}

	@Override
	public void onResult(int what, String res) {
		int totalCount = owner.albumAdapter.getTotal();

		// With zero photos the label is shown with wording for one's own profile or another's, and
		// another user's profile also loses the album button.
		if (totalCount == 0) {
			owner.noPhotoView.setVisibility(View.VISIBLE);
			if (owner.isSelf) {
				owner.noPhotoView.setText("你还没有添加过照片");
			} else {
				owner.albumButton.setVisibility(View.GONE);
				owner.noPhotoView.setText("TA还没有添加过照片");
			}
		} else {
			owner.noPhotoView.setVisibility(View.GONE);
			// The button appears only above 4 photos. With a total from 1 to 4, for example 3, it
			// is hidden only on other users' profiles, and one's own profile keeps the button as
			// it was.
			if (totalCount > 4) {
				owner.albumButton.setVisibility(View.VISIBLE);
				if (!owner.isSelf) {
					owner.albumButton.setText("更多照片");
				}
			} else if (!owner.isSelf) {
				owner.albumButton.setVisibility(View.GONE);
			}
		}
	}
}
