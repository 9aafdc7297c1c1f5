/*
 * Loads the URL from the WEB_URL extra into a WebView with JavaScript and wide-viewport overview
 * enabled. Link navigation stays inside the view, and the progress bar is hidden once progress
 * reaches 100. Without a non-empty URL it shows an error toast and finishes instead.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brinedex.android.R;
import com.brinedex.core.ui.LoginRequiredActivity;

public class WebPage extends LoginRequiredActivity {
	ProgressBar progressBar;
	WebView webView;
	private String url;
	
	/**
	 * Returns true only for a present, non-null, non-empty WEB_URL. As a side effect it stores the
	 * value in url, which onCreate then loads.
	 */
	private boolean hasUrl() {
		Intent intent=getIntent();
		if(intent.hasExtra("WEB_URL")){
			url=intent.getStringExtra("WEB_URL");
			if(url!=null&&url.length()>0){
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_web);
	    if(hasUrl()){
	    	progressBar = (ProgressBar) findViewById(R.id.pb);
			webView = (WebView) findViewById(R.id.webView);
	    	webView.requestFocus();
	    	webView.getSettings().setJavaScriptEnabled(true);
	    	webView.getSettings().setUseWideViewPort(true);
	    	webView.getSettings().setLoadWithOverviewMode(true);
	    	webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

	    	webView.setWebChromeClient(new WebChromeClient() {
	    		@Override
	    		public void onProgressChanged(WebView view, int newProgress) {
	    			if (newProgress == 100) {
	    				// 网页加载完成
	    				progressBar.setVisibility(View.GONE);
	    			}
	    		}
	    	});

	    	// Returning true tells WebView the link was handled here; the page is loaded in the
	    	// same view and the progress bar stays visible until progress reaches 100.
	    	webView.setWebViewClient(new WebViewClient() {
	    		@Override
	    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    			// 点击网页里的链接还是在当前的webView里跳转
	    			progressBar.setVisibility(View.VISIBLE);
	    			webView.loadUrl(url);
	    			return true;
	    		}
	    	});

	    	webView.loadUrl(url);
    	}else{
	    	Toast.makeText(this, R.string.page_info_error, Toast.LENGTH_SHORT).show();
	    	finish();
    	}
    }

	/**
	 * The back key walks back through the WebView history first; when there is no page to go back
	 * to, or for any other key, the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled=false;
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			  webView.goBack();
			  handled=true;
		}
		if(!handled){
			handled=super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
