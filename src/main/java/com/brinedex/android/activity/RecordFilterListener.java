/*
 * Applies the filter picked from the shake-record action sheet. Buttons 0 to 3 set the page title
 * and pageSize, start the matching query on recordAdapter and show the loading dialog. The same
 * pageSize values drive the reload in DeleteResultCallback.
 */
package com.brinedex.android.activity;

import com.brinedex.android.widget.ActionSheetListener;

class RecordFilterListener implements ActionSheetListener {

	final ShakeRecordShareClickListener owner;

	RecordFilterListener(ShakeRecordShareClickListener shakeRecordShareClickListener) {
		owner = shakeRecordShareClickListener;
	}

	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 0:
			owner.page.pageSize=0;
			owner.page.titleText.setText("全部");
			owner.page.recordAdapter.refresh(CszbApp.getCurrentUserId());
			owner.page.loadingDialog.setTips("正在获取信息");
			owner.page.loadingDialog.show();
			break;
		case 1:
			owner.page.titleText.setText("我丢出的");
			owner.page.pageSize=1;
			// pageSize is assigned before the query because it is also passed as the search type,
			// so button 1 queries type 1 and button 2 queries type 2.
			owner.page.recordAdapter.searchByType(
					CszbApp.getCurrentUserId(),owner.page.pageSize);
			owner.page.loadingDialog.setTips("正在获取信息");
			owner.page.loadingDialog.show();
			break;
		case 2:
			owner.page.titleText.setText("我转发的");
			owner.page.pageSize=2;
			owner.page.recordAdapter.searchByType(
					CszbApp.getCurrentUserId(),owner.page.pageSize);
			owner.page.loadingDialog.setTips("正在获取信息");
			owner.page.loadingDialog.show();
			break;
		case 3:
			owner.page.pageSize=3;
			owner.page.titleText.setText("我收到的");
			owner.page.recordAdapter
					.searchByDistance(Integer.parseInt(CszbApp.getCurrentUserId()),
							CszbApp.getCurrentUserId());
			owner.page.loadingDialog.setTips("正在获取信息");
			owner.page.loadingDialog.show();
			break;
		// Other buttons change nothing, and dismissing the sheet does nothing either.
		default:
			break;
		}
	}

	@Override
	public void onDismissed() {
		
	}

}
