/*
 * Counts the remaining characters of the forward text against 300, like the blog watcher, but
 * changes overLimit and the background only when the count crosses zero.
 */
package com.brinedex.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

class WriteForwardTextWatcher implements TextWatcher {

	final WriteForward owner;

	WriteForwardTextWatcher(WriteForward writeForward) {
		owner = writeForward;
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
		// Going from 299 to 301 characters gives -1 and switches the background once, while typing
		// on to 302 only updates the number.
		if (owner.wordCount < 0 && !owner.overLimit) {
			owner.overLimit = true;
			owner.wordsCount
					.setBackgroundResource(R.drawable.bg_words_count_too_much);
		} else if (owner.wordCount >= 0 && owner.overLimit) {
			owner.overLimit = false;
			owner.wordsCount.setBackgroundResource(R.drawable.bg_words_count);
		}
	}

}
