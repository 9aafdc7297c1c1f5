/*
 * Listener for a started event and for integer progress updates.
 */
package com.brinedex.android.listener;

public interface ProgressListener {

	public void onStart2();

	public void onProgress(int progress);

}
