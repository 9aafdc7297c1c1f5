/*
 * Base list adapter that keeps its rows in a private list, and every replace, append or successful
 * remove calls notifyDataSetChanged so the attached list redraws. When built with hasImage it owns
 * an ImageLoader whose ready callback redraws only while the adapter is not paused. The footer
 * from createFooterView sends clicks to refresh or loadMore, which subclasses supply along with
 * getView.
 */
package com.brinedex.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.listener.ResultCallback;
import com.brinedex.android.widget.PageFooterView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T extends Object> extends BaseAdapter {

	private List<T> items;
	/**
	 * Set by pause and cleared by resume; while true, image-cache readiness does not trigger a
	 * redraw.
	 */
	protected boolean paused = false;
	public int position;
	private ResultCallback listener;
	protected ImageLoader cache;
	public Context context;
	public PageFooterView pageView;
	protected LayoutInflater inflater;
	public boolean loading;

	public BaseListAdapter(Context context, boolean hasImage) {
		this.context = context;
		this.items = new ArrayList<T>();
		this.loading = false;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (hasImage) {
			// Without hasImage the cache field stays null, so subclass code has to check it before
			// loading images.
			this.cache = new ImageLoader(context, new CacheReadyListener(this));
		}
	}

	public abstract void loadMore();

	public void setListener(ResultCallback resultcallback) {
		this.listener = resultcallback;
	}

	public void replaceItems(List<T> list) {
		this.items.clear();
		if (list != null) {
			this.items.addAll(list);
		}
		this.notifyDataSetChanged();

	}

	public abstract void refresh();

	public void dispatchResult(int i, String s) {
		if (this.listener != null) {
			this.listener.onResult(i, s);
		}
	}

	public void appendItems(List<T> list) {
		if (list != null) {
			// Inserting at getCount() appends to the end; a null list adds nothing but still
			// notifies.
			this.items.addAll(this.getCount(), list);
		}
		this.notifyDataSetChanged();
	}

	public boolean removeItem(int i) {
		boolean flag;
		if (i < 0 || i >= this.getCount()) {
			flag = false;
		} else {
			this.items.remove(i);
			this.notifyDataSetChanged();
			flag = true;
		}
		return flag;
	}

	public boolean isLoading() {
		return this.loading;
	}

	public View createFooterView() {
		this.pageView = new PageFooterView(this.context);
		// pageView has to exist before any footer click, because the click handler asks it whether
		// to refresh or load more.
		this.pageView.setOnFooterClickListener(new RefreshClickListener(this));
		return this.pageView.getView();
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int i) {
		return i < 0 || i >= this.getCount() ? null : this.items.get(i);
	}

	public long getItemId(int i) {
		return 0L;
	}

	public void pause() {
		this.paused = true;
	}

	public void resume() {
		this.paused = false;
		this.notifyDataSetChanged();
	}

	public Context getContext() {
		return context;
	}
}
