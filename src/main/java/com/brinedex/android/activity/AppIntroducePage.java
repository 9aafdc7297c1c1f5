/*
 * Shows a web page in a WebView, taking the header text and address from the "Title" and "URL"
 * intent extras. Loading progress drives a progress bar that is hidden at 100, and network images
 * stay blocked until the first page finishes. Links to the same host as the starting URL stay in
 * the view, while others open in an outside app. A JavaScript object named javatojs lets page
 * script open ImageBrowser with a string.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.brinedex.core.ui.LoginRequiredActivity;

public class AppIntroducePage extends LoginRequiredActivity implements
		View.OnClickListener {

	private TextView titleView;
	private String url = null;
	private String pageTitle = null;
	private ImageButton backButton;
	ProgressBar progressBar;
	WebView webView ;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_introduce);

		Intent i = getIntent();
		url = i.getStringExtra("URL");
		pageTitle=i.getStringExtra("Title");
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		titleView=(TextView)findViewById(R.id.tvTitle);
		titleView.setText(pageTitle);
		progressBar = (ProgressBar) findViewById(R.id.pbWebView);

		webView = (WebView) findViewById(R.id.webAbout);
		
		progressBar.setMax(100);

		// 根据屏幕密度选择默认缩放
		int dpi = this.getResources().getDisplayMetrics().densityDpi;
		// Default zoom depends on density: 240 dpi gets FAR, 160 gets MEDIUM, and any other value,
		// such as 320, gets CLOSE.
		if (dpi==240) {//hdpi
			webView.getSettings().setDefaultZoom(ZoomDensity.FAR);
		}else if (dpi==160) {//mdpi
			webView.getSettings().setDefaultZoom(ZoomDensity.MEDIUM);
		}else{//其他密度
			webView.getSettings().setDefaultZoom(ZoomDensity.CLOSE);
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);

		//设置优先加载内容文本信息
		webView.getSettings().setRenderPriority(RenderPriority.HIGH);
		//先不加载网络图片，页面加载完成后再打开
		webView.getSettings().setBlockNetworkImage(true);
		// The flag mirrors the blocking set just above so that onPageFinished knows to lift it;
		// its field initializer runs before onCreate, so it starts false.
		imagesBlocked = true;
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		
		
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {

				if (progress == 100) {

					progressBar.setProgress(100);

					progressBar.setVisibility(View.GONE);
				} else {

					progressBar.setProgress(progress);
				}

				super.onProgressChanged(view, progress);
			}

		});
		webView.addJavascriptInterface(new Object() {
			public void OnClick(String imgStr) {
				ImageBrowser.start(AppIntroducePage.this, imgStr, null);
			}
		}, "javatojs");

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// Only the introduction's own site opens here, beside the javatojs bridge; other
				// links open in the browser.
				if (Uri.parse(AppIntroducePage.this.url).getHost().equals(Uri.parse(url).getHost())) {
					view.loadUrl(url);
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				// Returning true tells the WebView the app has handled the link itself, so the
				// view does not load it a second time.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Only the first finished page turns images back on; later pages find the flag
				// false and leave the settings alone.
				if (imagesBlocked) {
					webView.getSettings().setBlockNetworkImage(false);
					imagesBlocked = false;
				}
			}

		});
		
		backButton.setOnClickListener(this);
		
	}
	boolean imagesBlocked = false;

}
