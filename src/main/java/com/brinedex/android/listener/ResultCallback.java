/*
 * Callback delivering a text result tagged with a request code.
 */
package com.brinedex.android.listener;

public interface ResultCallback {
	public void onResult(int requestCode, String text);
}
