/*
 * An LruCache that sizes each bitmap by its byte count, so the cache limit is a memory budget in
 * bytes. Whenever the cache drops an entry, whether evicted, removed or replaced, the old bitmap
 * is kept as a soft reference in MemoryCache's shared softReferences map under the same key.
 */
package com.brinedex.android.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class LruBitmapCache extends LruCache {

	final MemoryCache owner;
	
	LruBitmapCache(MemoryCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	protected int bitmapSize(String key, Bitmap value) {
		if (value != null) {
			// Bytes per row times rows. For example, 100 rows of 400 bytes count as 40000 against
			// the limit.
			return value.getRowBytes() * value.getHeight();
		}
		return 0;
	}

	@Override
	protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
		// LruCache calls this on eviction and also on explicit remove or put-over. Each case
		// therefore leaves a soft reference behind.
		putSoftReference(evicted, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
	}

	// removed bitmaps are kept as soft references
	protected void putSoftReference(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		if (oldValue != null) {
			SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(oldValue);
			synchronized (MemoryCache.softReferences) {
				MemoryCache.softReferences.put(key, softRef);
			}
		}
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return bitmapSize((String) key, (Bitmap) value);
	}
}
