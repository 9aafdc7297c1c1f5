/*
 * Calls the page's refreshAjax JavaScript in dialog.webView, which the caller must have set.
 */
package com.brinedex.android.dialog;

class WebRefreshRunnable implements Runnable {
	final CommentRefreshCallback owner;
	WebRefreshRunnable(CommentRefreshCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.dialog.webView.loadUrl("javascript:refreshAjax(5)");
	}
}
