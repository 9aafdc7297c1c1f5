/*
 * Fills a grid with visitor avatars and nicknames, showing at most the first 12 visitors. setItems
 * swaps the adapter's own list for the given items and redraws. getView reuses cell holders kept
 * in view tags and asks the ImageLoader for each avatar, and the loader's listener redraws the
 * grid once its cache is ready.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.model.VisitorRecord;
import com.brinedex.android.widget.UserIconView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * VisitorGridAdapter : 访客预览列表适配器
 * 
 */
public class VisitorGridAdapter extends BaseAdapter {

	private List items;
	private ImageLoader imageCache;
	private LayoutInflater inflater;

	public VisitorGridAdapter(Context c) {
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		inflater = (LayoutInflater) c.getSystemService("layout_inflater");
		items = new ArrayList();
		imageCache = new ImageLoader(c, new VisitorGridCacheListener(this));
	}

	public VisitorRecord getVisitor(int index) {
		return (VisitorRecord) items.get(index);
	}

	/**
	 * The old items are cleared before the new ones are copied in; a null list throws after that
	 * clear.
	 */
	public void setItems(List items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	// 最多显示12个访客
	public int getCount() {
		// Capping the count keeps getView from being asked for positions past 11; e.g. 15 visitors
		// give 12 cells and 5 give 5.
		int count = items.size();
		if (count > 12) {
			return 12;
		}
		return items.size();
	}

	public Object getItem(int i) {
		return getVisitor(i);
	}

	public long getItemId(int i) {
		return 0L;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		VisitorGridViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_visitor_gv, null);
			holder = new VisitorGridViewHolder();
			holder.avatar = (UserIconView) view.findViewById(R.id.uiv);
			holder.userName = (TextView) view.findViewById(R.id.tvUserName);
			view.setTag(holder);
		} else {
			holder = (VisitorGridViewHolder) view.getTag();
		}
		VisitorRecord item = getVisitor(i);
		holder.userName.setText(item.getNickname());
		// true always lets the cache load the avatar.
		holder.avatar.setIcon(imageCache.getUserIcon(item.getHeadPhoto(),
				Boolean.valueOf(true)), item.getSex());
		return view;
	}
}
