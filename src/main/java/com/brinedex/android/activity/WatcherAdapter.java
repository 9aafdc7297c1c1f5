package com.brinedex.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** TextWatcher with empty methods; subclasses override what they need. */
class WatcherAdapter implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
