/*
 * Shows one news article in a WebView by id, with a comment count fetched from the server into a
 * clickable label. Taps open the comment list for a result, the image browser, or, after a login
 * check, a comment dialog that is handed the WebView. When the comment list returns RESULT_OK,
 * loadCount runs again. The count passed to the comment list is whatever the last successful
 * loadCount stored.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brinedex.android.dialog.SendMessageDialog;
import com.brinedex.android.request.ArticleCommentRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.core.ui.LoginRequiredActivity;

/**
 * 新闻详情: 按 ID 显示文章页面, 可查看图片、评论列表和发表评论
 */
public class DetailCityNews extends LoginRequiredActivity implements View.OnClickListener {

	/**
	 * count stays null until a count request succeeds, and is passed on to the comment list even
	 * then.
	 */
	private String newsId, title, images, count;
	private WebView webView;
	private TextView countView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_detail_city_news);
		Bundle extras = getIntent().getExtras();
		// ID comes as an int from most senders, as text from others.
		newsId = String.valueOf(extras.get("ID"));
		title = extras.getString("title");
		// "img" is one URL or a JSON array text of URLs; the browser wants them comma-joined.
		images = extras.getString("img");
		if (images != null) {
			images = images.replaceAll("[\\[\\]\"\\\\]", "");
		}
		if (title != null) {
			((TextView) findViewById(R.id.tvTitle)).setText(title);
		}
		countView = (TextView) findViewById(R.id.tvComments);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this WebView instead of an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("http://www.citynews.example/index.php?r=mobile&id=" + newsId);
		findViewById(R.id.ibtBack).setOnClickListener(this);
		findViewById(R.id.btComment).setOnClickListener(this);
		countView.setOnClickListener(this);
		View imagesButton = findViewById(R.id.ibtImage);
		imagesButton.setOnClickListener(this);
		// The image button shows only when at least one image URL is left after stripping.
		imagesButton.setVisibility(images == null || images.length() == 0 ? View.GONE : View.VISIBLE);
		loadCount();
	}

	/**
	 * Only status 0 updates count and the label; a failed request leaves the old text.
	 */
	private void loadCount() {
		RequestExecutor.execute(new ArticleCommentRequest(newsId), new ResultHandler() {
			@Override
			public void taskResult(int status, TaskResult result) {
				if (status == 0) {
					count = result.getResult();
					countView.setText(count + "条评论");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Comments may have been added in the list.
		if (resultCode == RESULT_OK) {
			loadCount();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			break;
		case R.id.tvComments:
			Intent intent = new Intent(this, NewsCommentList.class);
			// The comment list takes the id as an int, so newsId must be numeric here or parseInt
			// throws NumberFormatException.
			intent.putExtra("ID", Integer.parseInt(newsId));
			intent.putExtra("Title", title);
			intent.putExtra("Count", count);
			// onActivityResult checks only the result code, not this request code.
			startActivityForResult(intent, 120);
			break;
		case R.id.ibtImage:
			Intent browser = new Intent(this, NewsImageBroswer.class);
			browser.putExtra("URL", images);
			browser.putExtra("ID", "1");
			startActivity(browser);
			break;
		case R.id.btComment:
			// No dialog is made unless checkLogin returns true.
			if (checkLogin()) {
				SendMessageDialog dialog = new SendMessageDialog(this, R.style.DialogTheme, 3, newsId, null, null);
				// Refreshed by the dialog once the comment is posted.
				dialog.webView = webView;
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
			break;
		}
	}
}
