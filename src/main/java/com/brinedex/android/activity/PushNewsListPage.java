/*
 * Lists pushed news for one category, named by the "class" intent extra, in a pull-to-refresh list
 * fed by PushNewsListAdapter. onCreate shows a loading dialog and starts the first load. onStart2
 * reloads the same category, and onResult ends both the list refresh and the dialog.
 */
package com.brinedex.android.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinedex.android.adapter.PushNewsListAdapter;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.listener.ProgressListener;
import com.brinedex.android.listener.ResultCallback;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.widget.PullListView;
import com.brinedex.core.ui.LoginRequiredActivity;

public class PushNewsListPage extends LoginRequiredActivity implements View.OnClickListener,
		ResultCallback, ProgressListener {

	private PullListView newsList;
	private TextView classTitle;
	private PushNewsListAdapter newsAdapter;
	private String newsClass;
	private ImageButton backButton;
	private LoadingDialog loadingDialog;

	@Override
	public void onStart2() {
		newsAdapter.loadCategory(newsClass);
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onResult(int key, String value) {
		newsList.onRefreshComplete();
		// Dismisses the dialog on every result, so it also closes after the first load started in
		// onCreate.
		loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_push_news_list);
		// The extra must be present, because equals is called on it below.
		newsClass = getIntent().getStringExtra("class");
		// 进度条
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setTips("正在获取信息");
		loadingDialog.show();
		newsList = (PullListView) findViewById(R.id.lvNewsList);
		newsList.setMessage("刷新");
		newsList.setPullListViewListener(this);
		// A transparent selector removes the highlight on pressed rows.
		newsList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		classTitle = (TextView) findViewById(R.id.tvNewsClass);
		// One category value gets a title built from the chosen city instead of the category name.
		if (newsClass.equals("城市聚焦")) {
			classTitle.setText("聚焦" + LocationInfo.getCityChoosed());
		} else {
			classTitle.setText(newsClass);
		}
		this.backButton = (ImageButton) findViewById(R.id.ibtBack);
		backButton.setOnClickListener(this);
		newsAdapter = new PushNewsListAdapter(this);
		newsAdapter.setListener(this);
		newsList.addFooterView(newsAdapter.createFooterView());
		newsList.setAdapter(newsAdapter);

		newsAdapter.loadCategory(newsClass);
	}

}
