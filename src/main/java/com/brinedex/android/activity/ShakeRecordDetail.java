/*
 * Shows the passing path of one shake record in a list. onCreate opens a loading dialog, builds
 * the list with a footer and a transparent selector, then asks the adapter to load data for the
 * intent's "ID" extra. Load errors go to a listener that receives this activity, and the dialog
 * field is package-visible.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedex.android.adapter.ShakeRecordAdapter2;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.core.ui.LoginRequiredActivity;

public class ShakeRecordDetail extends LoginRequiredActivity implements View.OnClickListener {
	private ImageButton backButton;
	private ListView recordList;
	private ShakeRecordAdapter2 detailAdapter;
	LoadingDialog loadingDialog;
	private TextView titleText;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtBack:
			this.onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_shake_record_detail);
		Intent intent = this.getIntent();
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setTips("正在获取信息");
		loadingDialog.show();

		titleText = (TextView)this.findViewById(R.id.tvTitle);
		backButton = (ImageButton) this.findViewById(R.id.ibtBack);

		recordList = (ListView) this.findViewById(R.id.lvRecordDetail);

		detailAdapter = new ShakeRecordAdapter2(this);
		// The footer is added before setAdapter, as older ListView versions require.
		recordList.addFooterView(detailAdapter.createFooterView());
		recordList.setAdapter(detailAdapter);
		recordList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		detailAdapter.setListener(new ShakeRecordDetailErrorListener(this));
		// getStringExtra gives null when "ID" is absent, and that null is passed to the adapter as
		// is.
		String id = intent.getStringExtra("ID");
		detailAdapter.refreshWithKeyword(id);
		titleText.setText("传递路径");
		backButton.setOnClickListener(this);
	}
}
