/*
 * Shows a fixed list of View pages in a ViewPager. instantiateItem adds the page at that index to
 * the pager and returns the View itself as its key, so isViewFromObject is a plain identity test
 * and destroyItem removes that same View. No state is kept: saveState returns null and
 * restoreState does nothing.
 */
package com.brinedex.android.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	// 界面列表
	private List views;

	/**
	 * Keeps the caller's list itself; each element must be a View, since every method casts it.
	 */
	public ViewPagerAdapter(List lists) {
		views = lists;
	}

	// 销毁position位置的界面
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	// 获得当前界面数
	@Override
	public int getCount() {
		return views.size();
	}

	// 初始化position位置的界面
	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView((View) views.get(position), 0);

		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
