/*
 * Shows a comma-separated tag string as separate colored tags. In editable mode it adds one extra
 * trailing cell styled as an edit button. setTags splits the string and redraws, and getCount and
 * getView both rely on the extra cell sitting at index tags.size().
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
import java.util.Arrays;
import java.util.List;

public class SignTagAdapter extends BaseAdapter {
	private Context context;
	private List tags;
	private boolean editable;

	public SignTagAdapter(Context context, boolean editable) {
		this.context = context;
		this.editable = editable;
		this.tags = new ArrayList();
	}

	public String getTag(int position) {
		return (String) this.tags.get(position);
	}

	public void setTags(String tag) {
		if ((tag != null) && (tag.length() > 0)) {
			// Wraps the split result in a new ArrayList because Arrays.asList alone is fixed-size.
			// String.split drops trailing empty strings, e.g. "a,,b," gives ["a","","b"].
			this.tags = new ArrayList(Arrays.asList(tag.split(",")));
		} else {
			this.tags.clear();
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		// One more than the tag count when editable, e.g. 3 tags give 4 cells.
		return this.editable ? this.tags.size() + 1 : this.tags.size();
	}

	public Object getItem(int arg0) {
		return getTag(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int arg0, View convertView, ViewGroup parent) {
		SignTagViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_user_sign, null);
			holder = new SignTagViewHolder(this);
			holder.label = ((TextView) convertView.findViewById(R.id.tvSign));
			convertView.setTag(holder);
		} else {
			holder = (SignTagViewHolder) convertView.getTag();
		}
		// The extra cell is the position just past the last tag.
		if ((this.editable) && (arg0 == this.tags.size())) {
			holder.label.setText("编辑");
			holder.label.setBackgroundResource(R.drawable.card_tag_edit);
		} else {
			holder.label.setText((CharSequence) this.tags.get(arg0));
			// Same three-way style cycle as ChosenSignAdapter: remainder 0 gives yellow, 1 blue
			// and 2 green.
			switch (arg0 % 3) {
			case 1:
				holder.label.setTextColor(-11112144);
				holder.label.setBackgroundResource(R.drawable.card_tag_bg_blue);
				break;
			case 2:
				holder.label
						.setTextColor(-14923930);
				holder.label
						.setBackgroundResource(R.drawable.card_tag_bg_green);
				break;
			default:
				holder.label
						.setTextColor(-7837155);
				holder.label
						.setBackgroundResource(R.drawable.card_tag_bg_yellow);
			}
		}

		return convertView;
	}
}
