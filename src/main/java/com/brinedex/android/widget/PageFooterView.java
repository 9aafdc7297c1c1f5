package com.brinedex.android.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer row of a paged list: a spinner with a text while a page loads, then a message. After
 * a message with more set, a tap loads the next page; otherwise (and before any message) a tap
 * reloads the list.
 */
public class PageFooterView {
	private LinearLayout view;
	private ProgressBar progressBar;
	public TextView messageView;
	private boolean more;

	public PageFooterView(Context context) {
		view = new LinearLayout(context);
		view.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		messageView = new TextView(context);
		messageView.setPadding(pad, 0, 0, 0);
		view.addView(progressBar);
		view.addView(messageView);
	}

	public View getView() {
		return view;
	}

	public void setOnFooterClickListener(View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}

	public boolean needsRefresh() {
		return more;
	}

	public void showLoading(String text) {
		progressBar.setVisibility(View.VISIBLE);
		messageView.setText(text);
	}

	public void showMessage(String text, boolean more) {
		this.more = more;
		progressBar.setVisibility(View.GONE);
		messageView.setText(text);
	}
}
