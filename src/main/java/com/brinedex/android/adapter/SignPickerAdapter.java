/*
 * Lists sign strings to pick from and colors each one by whether it is a key in the static map
 * ChooseUserSign.signCache, which is read on every getView. setSigns copies the given list and
 * redraws; nothing else in this adapter changes the list.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinedex.android.activity.ChooseUserSign;
import com.brinedex.android.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SignPickerAdapter extends BaseAdapter {
	private Context context;
	private List signs;

	public SignPickerAdapter(Context context) {
		this.context = context;
		this.signs = new ArrayList();
	}

	public String getSign(int position) {
		return (String) this.signs.get(position);
	}

	public void setSigns(List signs) {
		this.signs.clear();
		// Null or empty input leaves the list empty.
		if ((signs != null) && (signs.size() > 0)) {
			this.signs.addAll(signs);
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.signs.size();
	}

	public Object getItem(int arg0) {
		return getSign(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int arg0, View convertView, ViewGroup parent) {
		SignPickerViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_user_sign, null);
			holder = new SignPickerViewHolder(this);
			holder.label = ((TextView) convertView.findViewById(R.id.tvSign));
			convertView.setTag(holder);
		} else {
			holder = (SignPickerViewHolder) convertView.getTag();
		}
		String sign = getSign(arg0);
		// Both branches set a background, so a recycled view never keeps another sign's highlight.
		// A change to signCache only shows after the list redraws, e.g. through
		// notifyDataSetChanged.
		if (ChooseUserSign.signCache.containsKey(sign)) {
			holder.label.setBackgroundColor(-856167543);
		} else {
			holder.label.setBackgroundColor(-655674);
		}
		holder.label.setText(sign);

		return convertView;
	}
}
