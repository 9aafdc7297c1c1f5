/*
 * Shows past searches as one text row per item, plus a footer view with a clear button. The footer
 * is inflated once in the constructor. getFooterView sets its label and attaches a
 * ClearHistoryClickListener, which calls whatever OnClearListener is stored at the moment of the
 * tap.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinedex.android.activity.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	/**
	 * Kept as the given list reference, so changes made to it by the caller show after
	 * notifyDataSetChanged; each item is displayed with toString().
	 */
	public List items;
	private Context context;
	View footerView;//adapter底部的"清除历史数据"按钮
	OnClearListener clearListener;//清除历史数据按钮监听器
	//构造函数，用以获得数据和实例化按钮布局
	public SearchHistoryAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		footerView = LayoutInflater.from(context).inflate(R.layout.item_search_footerview, null);
	}
	/* 获取adapter尾部“清空”按钮 */
	public View getFooterView() {
		TextView text  = (TextView)footerView.findViewById(R.id.tvtext);
		text.setText("清除历史数据");
		//"清除历史数据"监听器
		text.setOnClickListener(new ClearHistoryClickListener(this));
		return footerView;
	}
	public void setClearListener(OnClearListener clearListener){
			this.clearListener = clearListener;
	}
	//获得数据条数
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an item's id changes when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryViewHolder holder = null;
		if(convertView==null){
			holder = new SearchHistoryViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_searchrecord, null);
			holder.recordText = (TextView) convertView.findViewById(R.id.tvtest);
			convertView.setTag(holder);
		}else{
			// Recycled rows carry their holder in the tag, so only the text needs rebinding.
			holder = (SearchHistoryViewHolder)convertView.getTag();
		}
		holder.recordText.setText(getItem(position).toString());
		return convertView;
	}
}
