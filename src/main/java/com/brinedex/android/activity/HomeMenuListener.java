/*
 * Maps IndexHome's action sheet items to pages: 0 city selection, 1 the weather page, 2 city info
 * and 3 the article list. Items 2 and 3 open only after checkLogin passes. Other indexes, and
 * dismissing the sheet, do nothing.
 */
package com.brinedex.android.activity;

import android.content.Intent;

import com.brinedex.android.widget.ActionSheetListener;

/** 菜单监听 */
class HomeMenuListener implements ActionSheetListener {

	final IndexHome activity;

	HomeMenuListener(IndexHome activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		Intent intent;
		switch (which) {
		// 选择城市
		case 0:
			intent = new Intent(activity, ChangeCity.class);
			// City selection uses request code 101, which keeps its result apart from the message
			// list's 100.
			activity.startActivityForResult(intent, 101);
			break;
		// 打开天气主页
		case 1:
			intent = new Intent(activity, WeatherPage.class);
			activity.startActivity(intent);
			break;
		// 查看城市信息
		case 2:
			if (activity.checkLogin()) {
				intent = new Intent(activity, CityInfo.class);
				activity.startActivity(intent);
			}
			break;
		// 查看文章列表
		case 3:
			if (activity.checkLogin()) {
				intent = new Intent(activity, AllNewsListPage.class);
				activity.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismissed() {
	}
}
