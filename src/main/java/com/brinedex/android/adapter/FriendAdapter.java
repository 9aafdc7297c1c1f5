/*
 * Shows PostDraft entries as contact-style rows. The title is the name, the first image entry
 * fills the number field, and a one-character badge is taken from the title. Rows reuse a
 * FriendHolder stored in the view tag.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.PostDraft;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FriendAdapter extends BaseAdapter {
	private Context context;
	private List friends;

	/** 匹配名称中最后一个字母或汉字的正则表达式 */
	private Pattern initialPattern = Pattern
			.compile("^.*([a-zA-Z\u4e00-\u9fa5]{1})[^a-zA-Z\u4e00-\u9fa5]?");

	/** 匹配手机号码的正则表达式 */
	private Pattern phonePattern = Pattern.compile(
			"(19751|17911|\\+86)?(1(3|4|5|8)\\d{9})", Pattern.CASE_INSENSITIVE
					| Pattern.UNICODE_CASE);

	public FriendAdapter(Context context, List friends) {
		this.context = context;
		this.friends = friends;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		FriendHolder holder;
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.item_contact_friend, null);

			holder = new FriendHolder(this);
			holder.nameView = (TextView) v.findViewById(R.id.name);
			holder.numberView = (TextView) v.findViewById(R.id.number);
			holder.iconView = (TextView) v.findViewById(R.id.icon);
			v.setTag(holder);
		} else {
			holder = (FriendHolder) v.getTag();
		}

		PostDraft draft = (PostDraft) friends.get(pos);
		holder.nameView.setText(draft.getTitle());

		// With no images, an empty entry is added to the draft itself and the field is blanked.
		if (draft.getImages().size() > 0) {
			holder.numberView.setText((CharSequence) draft.getImages().get(0));
		} else {
			draft.addImage("");
			holder.numberView.setText("");
		}

		String name = draft.getTitle();
		try {
			// A null title, or one without any letter or CJK character, shows "?".
			if (name != null) {
				String initial;
				Matcher matcher = initialPattern.matcher(name);
				if (matcher.find()) {
					initial = matcher.group(1);
					holder.iconView.setText(initial);
				} else {
					holder.iconView.setText("?");
				}
			} else {
				holder.iconView.setText("?");
			}
		} catch (PatternSyntaxException e) {
			e.printStackTrace();
		}
		return v;
	}

}
