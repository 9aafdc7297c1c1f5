/*
 * Backs a grid of at most four photo thumbnails for one user, and also keeps the total photo count
 * the server reports. load() starts a PhotosListRequest. Its AlbumLoadCallback fills items and
 * count, clears the loading flag and redraws the grid. The loading flag blocks a second request
 * while one is in flight. Thumbnails come from an ImageLoader that calls cacheIsReady() on this
 * adapter, so the grid redraws and cells pick up newly cached images.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brinedex.android.activity.R;
import com.brinedex.android.cache.CacheReadyListener;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.listener.ResultCallback;
import com.brinedex.android.model.PhotoItem;
import com.brinedex.android.request.PhotosListRequest;
import com.brinedex.core.net.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter2 extends BaseAdapter implements CacheReadyListener {

	private Context context;
	private ImageLoader imageLoader;
	private String userId;
	/**
	 * Package-visible so AlbumLoadCallback can fill it; holds PhotoItem entries, at most four
	 * after a successful load.
	 */
	List items;
	boolean loading;
	/**
	 * Full length of the last parsed array, which can exceed items.size(); AlbumLoadCallback sets
	 * it to zero when the request fails.
	 */
	int count = 0;
	private int itemHeight = 0;
	ResultCallback loadListener;

	public AlbumAdapter2(Context context, String userId,
			ResultCallback loadListener) {
		this.context = context;
		this.items = new ArrayList();
		this.imageLoader = new ImageLoader(context, this);
		this.userId = userId;
		this.count = 0;
		this.loading = false;
		this.loadListener = loadListener;
	}

	public int getTotal() {
		return this.count;
	}

	public PhotoItem getPhoto(int position) {
		return (PhotoItem) this.items.get(position);
	}

	public void load() {
		if (!this.loading) {
			this.loading = true;
			RequestExecutor.execute(new PhotosListRequest(this.userId),
					new AlbumLoadCallback(this));
		}
	}

	/**
	 * Read only when getView first inflates a cell; recycled cells keep the height they were
	 * created with, so set this before the grid lays out.
	 */
	public void setItemHeight(int height) {
		this.itemHeight = height;
	}

	public void cacheIsReady() {
		notifyDataSetChanged();
	}

	public int getCount() {
		int n = this.items.size();
		// Caps the grid at four cells, e.g. 7 items show 4 cells and 2 items show 2.
		return n <= 4 ? n : 4;
	}

	public Object getItem(int arg0) {
		return getPhoto(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int arg0, View convertView, ViewGroup parent) {
		AlbumViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_user_album, null);
			holder = new AlbumViewHolder(this);
			holder.image = ((ImageView) convertView.findViewById(R.id.ivImage));
			if (this.itemHeight > 0) {
				ViewGroup.LayoutParams params = holder.image.getLayoutParams();
				params.height = this.itemHeight;
				holder.image.setLayoutParams(params);
			}
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		PhotoItem photo = (PhotoItem) this.items.get(arg0);
		holder.image.setImageBitmap(this.imageLoader.getImage(photo
				.getThumbPath(), true));
		return convertView;
	}
}
