/*
 * Hands out bitmaps from a shared memory cache. On a miss it can start a background download and
 * return a bundled default drawable at once. Downloads are submitted to TaskExecutor as
 * ImageDownloadTask with a callback from this package. That callback stores the result in the
 * cache and fires the CacheReadyListener, so a caller can ask again and get the real bitmap.
 * Bundled drawables are cached too, under their resource id turned to a string.
 */
package com.brinedex.android.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.brinedex.android.activity.R;
import com.brinedex.android.image.ImageDownloadTask;
import com.brinedex.core.task.TaskExecutor;

public class ImageLoader {

	MemoryCache cache;
	
	// 缓存创建完毕的监听
	private CacheReadyListener cacheListener;
	
	private Context context;

	public ImageLoader(Context context, CacheReadyListener listener) {
		cache = new MemoryCache(context);
		this.cacheListener = listener;
		this.context = context;
	}
	
	/**
	 * The callbacks in this package call this once a downloaded bitmap is cached. It holds the
	 * listener's monitor while cacheIsReady runs.
	 */
	final void notifyCacheReady() {
		synchronized (cacheListener) {
			cacheListener.cacheIsReady();
		}
	}
	
	private void downloadImage(String imageUrl) {
		ImageDownloadTask task = new ImageDownloadTask(new WeatherIconCallback(this), imageUrl, false);
		TaskExecutor.submit(task);
	}

	/**
	 * Resource bitmaps share the cache with URL bitmaps, keyed by the decimal id. For example,
	 * resource id 42 is stored under "42".
	 */
	public Bitmap loadResource(int resId) {
		Bitmap bitmap = cache.getBitmap(String.valueOf(resId));
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			// The decoded resource is replaced by a mutable ARGB_8888 copy. Every caller of this
			// method gets that same cached copy.
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			cache.putBitmap(String.valueOf(resId), bitmap);
		}
		return bitmap;
	}

	public Bitmap getCachedBitmap(String url) {
		Bitmap bitmap = cache.getBitmap(url);
		return bitmap;
	}
	
	public void cacheBitmap(String url, Bitmap bitmap) {
		cache.putBitmap(url, bitmap);
	}

	/**
	 * A null URL or a cache miss returns the default user icon. On a miss with download set, the
	 * download goes through ImageDownloadTask and BitmapCallback.
	 */
	public Bitmap getUserIcon(String userIconUrl, Boolean download) {
		Bitmap bitmap;
		if (userIconUrl == null) {
			bitmap = loadResource(R.drawable.default_user_icon);
		} else {
			bitmap = getCachedBitmap(userIconUrl);
			if (bitmap == null) {
				// The Boolean is unboxed here, so download must not be null once a non-null URL
				// misses the cache.
				if(download) {
					ImageDownloadTask task = new ImageDownloadTask(new BitmapCallback(this), userIconUrl, false);
					TaskExecutor.submit(task);
				}
				bitmap = loadResource(R.drawable.default_user_icon);
			}
		}
		return bitmap;
	}
	
	/**
	 * Unlike getImage, a miss or a null URL returns null rather than the default image, and a null
	 * URL never starts a download.
	 */
	public Bitmap getBitmap(String imageUrl, boolean download) {
		Bitmap bitmap = null;
		if (imageUrl != null) {
			bitmap = getCachedBitmap(imageUrl);
			if (download && bitmap == null) {
				downloadImage(imageUrl);
			}
		}
		return bitmap;
	}

	public Bitmap getWeatherIcon(String weatherCode) {
		Bitmap bitmap;
		// A null or empty code skips both the cache and the download and falls through to the
		// default image. Otherwise the code is spliced into the icon URL, which also serves as the
		// cache key.
		if (weatherCode != null && weatherCode.length() > 0) {
			// http://m.weather.com.cn/img/a0.gif
			String url = "http://m.weather.com.cn/img/a" + weatherCode
					+ ".gif";
			Log.i("ImageLoader", url);
			bitmap = getCachedBitmap(url);
			if (bitmap != null) {
				return bitmap;
			}
			downloadImage(url);
		}
		bitmap = loadResource(R.drawable.default_image);
		return bitmap;
	}

	public Bitmap getImage(String imageUrl, boolean download) {
		Bitmap image;
		if (imageUrl == null) {
			image = loadResource(R.drawable.default_image);
		} else {
			image = getCachedBitmap(imageUrl);
			if (image == null) {
				if (download) {
					downloadImage(imageUrl);
				}
				image = loadResource(R.drawable.default_image);
			}
		}
		return image;
	}
}
