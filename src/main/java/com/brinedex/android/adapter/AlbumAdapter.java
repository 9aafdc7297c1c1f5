/*
 * Backs a list of image thumbnails found by a tag search. refresh and loadMore each send a
 * BlogSearchRequest built from albumId and a hashtag wrapped around tag, and hand the reply to a
 * callback. Both set the inherited loading flag and do nothing while it is already set, so a
 * second call sends nothing until the flag is cleared. getView shows each Feed's thumbnail from
 * the inherited bitmap cache and reuses recycled rows through the ImageHolder kept in the view's
 * tag.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.Feed;
import com.brinedex.android.request.BlogSearchRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.BaseListAdapter;

public class AlbumAdapter extends BaseListAdapter {
	/**
	 * Height in pixels forced onto new rows' images; 0 or less keeps the layout's own height.
	 */
	private int imageHeight = 0;
	int albumId;
	String tag;
	int page;
	Context context;

	public AlbumAdapter(Context context, int albumId, String tag) {
		super(context, true);
		this.albumId = albumId;
		this.tag = tag;
		this.context = context;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_user_album, null);

			ImageHolder holder = new ImageHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.ivImage);

			// Only rows inflated after setImageHeight get the new height; recycled rows keep the
			// height they were built with.
			if (imageHeight > 0) {
				ViewGroup.LayoutParams params = holder.image.getLayoutParams();
				params.height = imageHeight;
				holder.image.setLayoutParams(params);
			}

			convertView.setTag(holder);
		}

		ImageHolder holder = (ImageHolder) convertView.getTag();

		Feed feed = (Feed) getItem(position);
		holder.image.setImageBitmap(cache.getBitmap(
				feed.getThumbnail(), true));
		return convertView;
	}

	@Override
	public void refresh() {
		if (!loading) {
			loading = true;
			// The page number comes from the field, which starts at 0 and is changed only by
			// loadMore.
			RequestExecutor.execute(new BlogSearchRequest(albumId, "1", "#"
					+ tag + "印象#", page, "15"), new LoadListCallback(this));
		}
	}

	@Override
	public void loadMore() {
		if (!loading) {
			// page is set to 1 here and stays 1 for any later refresh calls as well.
			page = 1;
			loading = true;
			RequestExecutor.execute(new BlogSearchRequest(albumId, "hasPic=1",
					"#" + tag + "印象#", page, "14"), new FakeFeedCallback(this));
		}
	}
	
	/**
	 * Call before the list builds its rows, since getView applies the height only when a row is
	 * first inflated.
	 */
	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
}
