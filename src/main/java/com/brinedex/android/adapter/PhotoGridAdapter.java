/*
 * Feeds a photo grid for one album from paged PhotosListRequest calls, using BaseListAdapter's
 * item list, cache and loading flag. loadMore() resets page to 1 and hands the response to
 * PhotoRefreshCallback, which replaces the items. refresh() requests the current page, and
 * PhotoPageCallback appends to the items. Both callbacks advance page and clear loading, and the
 * loading check in each method keeps only one request in flight.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.PhotoItem;
import com.brinedex.android.request.PhotosListRequest;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.core.net.RequestExecutor;

public class PhotoGridAdapter extends BaseListAdapter {
	private int itemHeight = 0;
	private String albumId;
	/**
	 * Package-visible so the callbacks can move it forward after a full page of 20.
	 */
	int page;

	public PhotoGridAdapter(Context context, String albumId) {
		super(context, true);
		this.albumId = albumId;
	}

	@Override
	public void loadMore() {
		if (!this.loading) {
			this.page = 1;
			this.loading = true;
			RequestExecutor.execute(
					new PhotosListRequest(this.albumId, this.page),
					new PhotoRefreshCallback(this));
		}
	}

	/**
	 * Read only when a cell is first inflated, so call it before the grid creates its views.
	 */
	public void setItemHeight(int height) {
		this.itemHeight = height;
	}

	@Override
	public void refresh() {
		if (!this.loading) {
			this.loading = true;
			RequestExecutor.execute(
					new PhotosListRequest(this.albumId, this.page),
					new PhotoPageCallback(this));
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_user_album, null);
			holder = new PhotoViewHolder(this);
			holder.image = ((ImageView) convertView.findViewById(R.id.ivImage));
			if (this.itemHeight > 0) {
				ViewGroup.LayoutParams params = holder.image.getLayoutParams();
				params.height = this.itemHeight;
				holder.image.setLayoutParams(params);
			}
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		PhotoItem photo = (PhotoItem) getItem(position);
		holder.image.setImageBitmap(this.cache.getImage(
				photo.getThumbPath(), true));
		return convertView;
	}
}
