/*
 * Feeds an endlessly scrolling Gallery of ad banners. getCount reports Integer.MAX_VALUE, and
 * getRealPosition folds any position onto the loaded ads with a modulo, so the strip wraps around.
 * getStartPosition picks a middle position that maps to the first ad. loadItems sends one banner
 * request at a time, and BannerLoadCallback fills items, sets itemCount and clears loading.
 */
package com.brinedex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.brinedex.android.cache.CacheReadyListener;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.model.Ad;
import com.brinedex.android.request.SearchAdRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.app.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter implements CacheReadyListener {
	/**
	 * Number of loaded ads, set by BannerLoadCallback. When it is 0, every position resolves to no
	 * ad.
	 */
	int itemCount;

	List items;
	GalleryListener listener;
	boolean loading;
	private Context context;
	private ImageLoader imageLoader;
	private int itemWidth;

	public GalleryAdapter(Activity activity, GalleryListener listener) {
		loading = false;

		context = activity.getApplicationContext();
		// Scales 200 by screen width over 480, so a 720-pixel screen gives 300. getView uses it as
		// the item height.
		itemWidth = (int) (((float) FileUtils.getScreenWidth(activity) / 480) * 200);
		items = new ArrayList();
		imageLoader = new ImageLoader(context, this);
		this.listener = listener;
		itemCount = 0;
	}

	public int getRealPosition(int position) {
		if (itemCount > 0) {
			return position % itemCount;
		} else {
			return 0;
		}
	}

	public void loadItems() {
		// Ignores calls while a request is pending; the callback clears the flag.
		if (loading) {
			return;
		}
		loading = true;
		SearchAdRequest req = new SearchAdRequest();
		RequestExecutor.execute(req, new BannerLoadCallback(this));
	}

	public int getRealCount() {
		return itemCount;
	}

	public Ad getItemAt(int position) {
		if (itemCount > 0) {
			return (Ad) items.get(getRealPosition(position));
		}
		return null;
	}

	public int getStartPosition() {

		if (itemCount > 0) {
			// Rounds the middle down to a multiple of itemCount. With 5 ads, 1073741823 becomes
			// 1073741820, which maps to ad 0 and leaves room to scroll both ways.
			int middle = getCount() / 2;
			return middle - (middle % itemCount);
		} else {
			return 0;
		}
	}

	public void cacheIsReady() {
		notifyDataSetChanged();
	}

	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		return getItemAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View v, ViewGroup parent) {
		// A new ImageView is built for every position, and v is not reused.
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new Gallery.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, itemWidth));
		imageView.setBackgroundColor(Color.WHITE);
		Ad banner = getItemAt(position);
		if (banner != null) {
			imageView.setImageBitmap(imageLoader.getImage(banner.getPic(),
					true));
		} else {
			imageView.setImageBitmap(null);
		}
		return imageView;
	}
}
