/*
 * Limits the age field by its content: after each edit, text of exactly "0" gets a one-character
 * limit so nothing can follow the zero, and any other text gets a limit of two characters.
 */
package com.brinedex.android.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

class LengthFilterWatcher implements TextWatcher {
	
	final ModifyUserInfo owner;
	
	LengthFilterWatcher(ModifyUserInfo owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (owner.ageEdit.getText().toString().equals("0")) {
			owner.ageEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
		} else {
			owner.ageEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
