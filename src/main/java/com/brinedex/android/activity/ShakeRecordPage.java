/*
 * Lists the current user's shake records. A tap opens the record's path page and a long press
 * offers deletion. onCreate shows a loading dialog, wires the adapter with a footer and an error
 * listener, and loads records for the current user ID. The back and share buttons use separate
 * listener classes that receive this activity.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedex.android.adapter.ShakeRecordAdapter;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.model.MessageItem;
import com.brinedex.core.ui.LoginRequiredActivity;

public class ShakeRecordPage extends LoginRequiredActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private ListView recordList;
	private ImageButton recordButton;
	ShakeRecordAdapter recordAdapter;
	private CszbApp app;
	TextView titleText;
	private Vibrator vibrator;
	private ImageButton backButton;
	LoadingDialog loadingDialog;
	String[] filterNames = new String[] { "全部", "我丢出的", "我转发的", "我收到的" };
	int pageSize = 5;

	/**
	 * 显示删除对话框
	 * 
	 * @param id
	 */
	private void showDeleteDialog(String id) {
		// A dialog with a single item; choosing "删除" hands the record ID to DeleteConfirmListener.
		new AlertDialog.Builder(this).setItems(new String[] { "删除" }, new DeleteConfirmListener(this, id)).create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_shake_record);
		app = (CszbApp) this.getApplication();
		vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setTips("正在获取信息");
		loadingDialog.show();

		recordButton = (ImageButton) this.findViewById(R.id.btRecord);
		recordList = (ListView) this.findViewById(R.id.lvRecord);
		titleText = (TextView) this.findViewById(R.id.tvTitle);
		backButton = (ImageButton) this.findViewById(R.id.ibtBack);
		backButton.setOnClickListener(new ShakeRecordBackClickListener(this));

		recordAdapter = new ShakeRecordAdapter(this);
		recordAdapter.setListener(new ShakeRecordErrorListener(this));
		recordList.addFooterView(recordAdapter.createFooterView());
		recordList.setAdapter(recordAdapter);
		recordList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		recordList.setOnItemClickListener(this);
		recordList.setOnItemLongClickListener(this);

		String userId = CszbApp.getCurrentUserId();
		recordAdapter.refresh(userId);

		recordButton
				.setOnClickListener(new ShakeRecordShareClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView parent, View convertView, int position,
			long id) {

		// No header views are added, so position maps straight to the adapter; nothing opens when
		// getItem returns null.
		MessageItem model = (MessageItem) recordAdapter.getItem(position);
		if (model != null) {
			Intent intent = new Intent(this, ShakeRecordDetail.class);
			intent.putExtra("ID", model.getReFkUidValue());
			// NAME is the content up to the first "@", so "Sea@Port" gives "Sea"; content without
			// "@" is passed whole.
			intent.putExtra("NAME", model.getInfoContentOrDefault().split("@")[0]);
			this.startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View convertView,
			int position, long id) {
		MessageItem model = (MessageItem) recordAdapter.getItem(position);
		if (model != null) {
			// The pattern {0, 50} vibrates at once for 50 ms, and -1 means it does not repeat.
			vibrator.vibrate(new long[] { 0, 50 }, -1);
			showDeleteDialog(model.getThId());
		}
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

}
