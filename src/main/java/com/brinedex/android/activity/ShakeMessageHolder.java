/*
 * Holds a ShakeMessagePage reference and has no behaviour of its own.
 */
package com.brinedex.android.activity;

class ShakeMessageHolder {
	final ShakeMessagePage page;

	ShakeMessageHolder(ShakeMessagePage page) {
		this.page = page;
	}
}
