/*
 * Listener with separate success, failure and completion notifications.
 */
package com.brinedex.android.listener;

public interface StateListener {
	
	public void onSuccess();
	
	public void onFailure();
	
	public void onComplete();
}
