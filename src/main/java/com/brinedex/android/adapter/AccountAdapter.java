/*
 * Shows a list of login users: each row has an icon chosen from the user's icon and sex, the user
 * name, and a mark that appears only for verified users. The adapter never loads data itself, so
 * its items must be filled from outside before the list draws.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.model.LoginUser;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.ui.BaseListAdapter;

public class AccountAdapter extends BaseListAdapter {

	/**
	 * Alias for the inherited image cache, used to fetch user icons.
	 */
	private ImageLoader accountManager;
	
	public AccountAdapter(Context context) {
		super(context, true);
		accountManager = cache;
	}

	/**
	 * Left empty, so refresh and load-more calls leave the list unchanged.
	 */
	@Override
	public void refresh() {
		// doNothing
	}

	@Override
	public void loadMore() {
		// doNothing
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their ViewHolder in the view tag, so the id lookups run once per
		// inflated row.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_account, null);
			holder = new ViewHolder();
			holder.avatar = (UserIconView) convertView.findViewById(R.id.uiv);
			holder.text = (TextView) convertView.findViewById(R.id.tvNickName);
			holder.image = (ImageView) convertView.findViewById(R.id.ivNowAccountMark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LoginUser user = (LoginUser) getItem(position);
		Bitmap image = accountManager.getUserIcon(user.getUserIcon(), true);
		holder.avatar.setIcon(image, user.getUserSex());
		holder.text.setText(user.getUserName());
		// GONE rather than INVISIBLE, so unverified rows leave no gap where the mark sits.
		holder.image.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
		return convertView;
	}

}
