/*
 * Holds the users picked so far as a row of icons. addFirst, removeAt and removeByUserId change
 * the list and redraw it, and toJson serializes it. Icons load through an ImageLoader whose
 * cacheIsReady callback redraws again.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinedex.android.activity.R;
import com.brinedex.android.cache.CacheReadyListener;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.model.Friend;
import com.brinedex.android.widget.UserIconView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectedUserAdapter extends BaseAdapter implements
		CacheReadyListener {
	private List users;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	/**
	 * Starts empty; users arrive through addFirst.
	 */
	public SelectedUserAdapter(Context context) {
		users = new ArrayList();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(context, this);
	}

	/**
	 * Each user becomes an object with nickName, userId, userIcon and userSex. A user whose put
	 * throws is left out.
	 */
	public String toJson() {
		JSONArray array = new JSONArray();
		for (int i = 0; i < users.size(); i++) {
			try {
				Friend f = (Friend) users.get(i);
				JSONObject obj = new JSONObject();
				obj.put("nickName", f.getNickname());
				obj.put("userId", f.getUserId());
				obj.put("userIcon", f.getIcon());
				obj.put("userSex", f.getSex());
				array.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array.toString();
	}

	/**
	 * Out-of-range positions are ignored.
	 */
	public void removeAt(int position) {
		if (position < 0 || position >= getCount()) {
			return;
		}

		users.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Null is ignored. New users go to the front, so the newest shows first.
	 */
	public void addFirst(Friend f) {
		if (f == null) {
			return;
		}
		users.add(0, f);
		notifyDataSetChanged();
	}

	/**
	 * Removes only the first user with a matching id, and redraws even when none matched.
	 */
	public void removeByUserId(String userId) {
		for (int i = 0; i < this.getCount(); i++) {
			if (getUser(i).getUserId().equals(userId)) {
				users.remove(i);
				break;
			}
		}
		notifyDataSetChanged();
	}

	public Friend getUser(int position) {
		return ((Friend) users.get(position));
	}

	public void cacheIsReady() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedUserHolder holder;
		if (convertView == null) {
			holder = new SelectedUserHolder();
			convertView = inflater.inflate(R.layout.item_user_icon, null);
			holder.iconView = (UserIconView) convertView
					.findViewById(R.id.uivUserIcon);

			convertView.setTag(holder);
		} else {
			holder = (SelectedUserHolder) convertView.getTag();
		}

		Friend f = getUser(position);

		// The icon is set on every bind because a recycled view may hold another user's icon.
		holder.iconView.setIcon(imageLoader.getUserIcon(f.getIcon(),
				Boolean.valueOf(true)), f.getSex());
		return convertView;
	}
}
