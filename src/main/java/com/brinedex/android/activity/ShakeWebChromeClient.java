/*
 * Mirrors the web view's load progress on the page's progress bar and hides the bar when progress
 * reaches 100; other values only update it.
 */
package com.brinedex.android.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShakeWebChromeClient extends WebChromeClient {

	final ShakeMessagePage page;

	ShakeWebChromeClient(ShakeMessagePage page) {
		this.page = page;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (progress == 100) {
			page.progressBar.setProgress(100);
			page.progressBar.setVisibility(View.GONE);
		} else {
			page.progressBar.setProgress(progress);
		}
	}
}
