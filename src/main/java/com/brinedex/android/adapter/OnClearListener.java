/*
 * Callback run through ClearHistoryClickListener when the history footer's clear button is tapped.
 */
package com.brinedex.android.adapter;

/**
 * 清除搜索历史记录按钮的监听器
 */
public interface OnClearListener {
	public void onClear();
}
