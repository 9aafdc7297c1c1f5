/*
 * Keeps an ordered list of chosen sign strings and shows each one as a colored tag. addSign,
 * removeSign and setSigns change the list, and each calls notifyDataSetChanged so the list view
 * redraws. joinSigns flattens the list into one comma-separated string.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinedex.android.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ChosenSignAdapter extends BaseAdapter {
	private Context context;
	private List signs;

	public ChosenSignAdapter(Context context) {
		this.context = context;
		this.signs = new ArrayList();
	}

	/**
	 * Returns null, not an empty string, when there are no signs; otherwise joins in list order,
	 * e.g. ["a","b","c"] gives "a,b,c".
	 */
	public String joinSigns() {
		String result = null;
		for (int i = 0; i < this.signs.size(); i++) {
			if (result == null) {
				result = (String) this.signs.get(i);
			} else {
				result = result + "," + (String) this.signs.get(i);
			}
		}
		return result;
	}

	/**
	 * The index must lie in 0..size-1, or ArrayList throws IndexOutOfBoundsException.
	 */
	public void removeSign(int index) {
		this.signs.remove(index);
		notifyDataSetChanged();
	}

	public void addSign(String sign) {
		this.signs.add(sign);
		notifyDataSetChanged();
	}

	/**
	 * Copies the elements into the adapter's own list; null or empty input just clears it.
	 */
	public void setSigns(List signs) {
		this.signs.clear();
		if ((signs != null) && (signs.size() > 0)) {
			this.signs.addAll(signs);
		}
		notifyDataSetChanged();
	}

	public String getSign(int position) {
		return (String) this.signs.get(position);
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
		ChosenSignViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.item_user_sign_choosed, null);
			holder = new ChosenSignViewHolder(this);
			holder.label = ((TextView) convertView.findViewById(R.id.tvSign));
			convertView.setTag(holder);
		} else {
			holder = (ChosenSignViewHolder) convertView.getTag();
		}
		holder.label.setText((CharSequence) this.signs.get(arg0));
		// Cycles three tag styles by position: remainder 0 gives yellow, 1 blue and 2 green, e.g.
		// position 4 gives remainder 1 and the blue style. Text color and background are both set
		// on every call, so a recycled view never keeps the previous style.
		switch (arg0 % 3) {
		case 1:
			holder.label.setTextColor(-11112144);
			holder.label.setBackgroundResource(R.drawable.card_tag_bg_blue);
			break;
		case 2:
			holder.label.setTextColor(-14923930);
			holder.label.setBackgroundResource(R.drawable.card_tag_bg_green);
			break;
		default:
			holder.label.setTextColor(-7837155);
			holder.label.setBackgroundResource(R.drawable.card_tag_bg_yellow);
		}

		return convertView;
	}
}
