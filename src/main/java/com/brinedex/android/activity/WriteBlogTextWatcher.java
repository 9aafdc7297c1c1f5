/*
 * Tracks the remaining length of the blog text against a 300 character limit. onTextChanged keeps
 * the latest text, and afterTextChanged shows 300 minus its length and sets overLimit.
 */
package com.brinedex.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

class WriteBlogTextWatcher implements TextWatcher {

	final WriteBlog owner;

	WriteBlogTextWatcher(WriteBlog writeBlog) {
		owner = writeBlog;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.contentText = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.wordCount = 300 - owner.contentText.length();
		owner.wordsCount.setText(owner.wordCount + "");
		// The background is set on every change; for example, 305 characters shows -5, sets
		// overLimit and uses the too-much background.
		if (owner.wordCount < 0) {
			owner.overLimit = true;
			owner.wordsCount
					.setBackgroundResource(R.drawable.bg_words_count_too_much);
		} else if (owner.wordCount >= 0) {
			owner.overLimit = false;
			owner.wordsCount.setBackgroundResource(R.drawable.bg_words_count);
		}
	}

}
