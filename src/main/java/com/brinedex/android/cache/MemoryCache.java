/*
 * Two-level bitmap cache, shared process-wide through static fields. The first level is a
 * byte-bounded LruBitmapCache. The second holds soft references to bitmaps the first level
 * dropped, kept in a 15-entry LruMap. The first constructor call creates both levels, and later
 * instances reuse them. A lookup that finds a bitmap in the second level moves it back into the
 * first.
 */
package com.brinedex.android.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class MemoryCache {
	
	private static LruCache lruCache; // underlying LRU cache
	static LinkedHashMap softReferences; // the soft references
	
	public MemoryCache(Context context) {
		if(lruCache == null) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// getMemoryClass is in megabytes, so this product is bytes. For example, 64 MB gives
			// 67108864, and one eighth of that, 8 MB, becomes the LRU limit.
			int maxKb = am.getMemoryClass() * 1024 * 1024;
			int limit = (maxKb / 8);
			lruCache = new LruBitmapCache(this, limit);
		}
		if(softReferences == null) {
			softReferences = new LruMap(this, 15, 0.75f, true);
		}
	} 
	
	public static void clearAll() {
		if(lruCache != null) {
			lruCache.evictAll();
		}
		if(softReferences != null) {
			synchronized (softReferences) {
				softReferences.clear();
			}
		}
		System.gc();
	}
	
	public Bitmap getBitmap(String key) {
		Bitmap bitmap;
		synchronized (lruCache) {
			bitmap = (Bitmap) lruCache.get(key);
			if (bitmap != null) {
				// Removing before re-putting fires entryRemoved. That drops a soft reference to
				// this bitmap into softReferences while it also stays in the LRU.
				lruCache.remove(key);
				lruCache.put(key, bitmap);
				return bitmap;
			}
		}
		synchronized (softReferences) {
			SoftReference<Bitmap> softRef = (SoftReference<Bitmap>) softReferences.get(key);
			if (softRef != null) {
				bitmap = softRef.get();
				if (bitmap != null) {
					// A live soft reference promotes the bitmap back into the LRU. A cleared one
					// is just discarded, and the lookup misses.
					lruCache.put(key, bitmap);
					softReferences.remove(key);
					return bitmap;
				} else {
					softReferences.remove(key);
				}
			}
		}
		return null;
	}
	
	public void putBitmap(String key, Bitmap value) {
		if(value == null) {
			return;
		}
		synchronized (lruCache) {
			lruCache.put(key, value);
		}
	}
}
