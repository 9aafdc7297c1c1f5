/*
 * Lists tag names and highlights the ones already chosen. Selection lives in the static
 * ChooseBlogLabel.selectedLabels map keyed by tag name, not in this adapter. After that map
 * changes, notifyDataSetChanged or setSigns must be called for rows to recolor.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinedex.android.activity.ChooseBlogLabel;
import com.brinedex.android.activity.R;
import com.brinedex.android.model.Tag;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Owned list; setSigns copies elements into it.
	 */
	private List signs;

	public SignAdapter(Context context) {
		this.context = context;
		this.signs = new ArrayList();
	}

	public Tag getSign(int position) {
		return (Tag) this.signs.get(position);
	}

	/**
	 * Passing null makes ArrayList.addAll throw a NullPointerException after the list has already
	 * been cleared.
	 */
	public void setSigns(List list) {
		this.signs.clear();
		this.signs.addAll(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.signs.size();
	}

	public Object getItem(int position) {
		return getSign(position);
	}

	public long getItemId(int position) {
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SignViewHolder viewHolder;
		View view;
		if (convertView == null) {
			view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.item_user_sign, null);
			viewHolder = new SignViewHolder(this);
			viewHolder.signText = (TextView) view.findViewById(R.id.tvSign);
			view.setTag(viewHolder);
		} else {
			viewHolder = (SignViewHolder) convertView.getTag();
			view = convertView;
		}
		String tagName = getSign(position).getTagName();
		// Matching is by tag name, so two tags with the same name are highlighted together.
		if (ChooseBlogLabel.selectedLabels.containsKey(tagName)) {
			viewHolder.signText.setBackgroundColor(-856167543);
		} else {
			viewHolder.signText.setBackgroundColor(-655674);
		}
		viewHolder.signText.setText(tagName);
		return view;
	}
}
