/*
 * Lists friends for a contact screen, with an optional multi-select mode. setContacts copies the
 * given list and records where each index letter first appears, so findPosition can jump to a
 * section. toggleSelected keeps a set of chosen user ids, which getView uses to tick each row's
 * check box. Icons come from an ImageLoader that calls back cacheIsReady, and that redraws the
 * list.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.cache.CacheReadyListener;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.listener.UserProfileClickListener;
import com.brinedex.android.model.Friend;
import com.brinedex.android.widget.UserIconView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactAdapter extends BaseAdapter implements CacheReadyListener {
	private Context context;
	private List contacts;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;
	/**
	 * Maps each index letter to the position of its first contact; setContacts rebuilds it.
	 */
	private HashMap positions;

	private boolean multiSelect;
	/**
	 * Chosen user ids are the keys. It is created only in multi-select mode and is null otherwise.
	 */
	private HashMap selected;

	public ContactAdapter(Context context, boolean multiSelect) {
		this.context = context;
		this.multiSelect = multiSelect;
		contacts = new ArrayList();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(context, this);

		positions = new HashMap();

		if (this.multiSelect) {
			selected = new HashMap();
		}
	}

	/**
	 * Returns -1 when no contact has that index letter.
	 */
	public int findPosition(String indexLetter) {
		if (positions.containsKey(indexLetter)) {
			return ((Integer) positions.get(indexLetter)).intValue();
		}
		return -1;
	}

	public Friend getContact(int position) {
		return ((Friend) contacts.get(position));
	}

	/**
	 * Copies source into the adapter's own list. Only the first occurrence of each letter is
	 * stored, so letters A, A, B give A→0 and B→2. It does not call notifyDataSetChanged itself.
	 */
	public void setContacts(List source) {
		contacts.clear();
		positions.clear();
		contacts.addAll(source);
		String indexLatter;
		for (int i = 0; i < contacts.size(); i++) {
			indexLatter = ((Friend) contacts.get(i)).getIndexLetter();
			if (!positions.containsKey(indexLatter)) {
				positions.put(indexLatter, i);
			}
		}
	}

	/**
	 * Needs multi-select mode, because selected exists only then. Returns whether the id was
	 * selected before the toggle, and redraws the list either way.
	 */
	public boolean toggleSelected(String userId) {
		boolean oldS;
		if (selected.containsKey(userId)) {
			oldS = true;
			selected.remove(userId);
			notifyDataSetChanged();
		} else {
			oldS = false;
			selected.put(userId, 1);
			notifyDataSetChanged();
		}
		return oldS;
	}

	public void cacheIsReady() {
		notifyDataSetChanged();
	}

	public int getCount() {
		return contacts.size();
	}

	public Object getItem(int position) {
		return getContact(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ContactHolder holder;
		if (convertView == null) {
			holder = new ContactHolder();
			convertView = inflater.inflate(R.layout.item_contact_user, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvUserName);
			holder.iconView = (UserIconView) convertView
					.findViewById(R.id.uivUserIcon);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cbChoosed);
			// The check box is shown only when a row is inflated. The mode never changes after
			// construction, so recycled rows already have it set right.
			if (multiSelect) {
				holder.checkBox.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ContactHolder) convertView.getTag();
		}
		Friend f = getContact(position);
		if (multiSelect) {
			holder.checkBox.setChecked(selected.containsKey(f.getUserId()));
		}
		// Listener and icon are reset on every bind because a recycled row may have shown another
		// contact.
		holder.iconView.setOnClickListener(new UserProfileClickListener(
				context, f.getUserId()));
		holder.iconView.setIcon(imageLoader.getUserIcon(f.getIcon(),
				Boolean.valueOf(true)), f.getSex());
		holder.nameView.setText(f.getNickname());
		return convertView;
	}
}
