/*
 * An access-ordered LinkedHashMap capped at 15 entries. It backs the soft-reference store in
 * MemoryCache.
 */
package com.brinedex.android.cache;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({ "rawtypes", "unchecked" })
class LruMap extends LinkedHashMap {

	final MemoryCache owner;

	LruMap(MemoryCache owner, int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		this.owner = owner;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		// Runs after each insert. When the 16th entry goes in, the least recently accessed one is
		// dropped.
		return size() > 15;
	}
}
