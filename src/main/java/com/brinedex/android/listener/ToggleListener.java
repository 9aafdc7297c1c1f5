/*
 * Listener notified with the new on or off state.
 */
package com.brinedex.android.listener;

public interface ToggleListener {
	
	public void onToggle(boolean on);
}
