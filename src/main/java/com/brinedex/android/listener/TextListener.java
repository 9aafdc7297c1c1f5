/*
 * Listener that receives a single piece of text.
 */
package com.brinedex.android.listener;

public interface TextListener {

	public void onText(String text);
}
