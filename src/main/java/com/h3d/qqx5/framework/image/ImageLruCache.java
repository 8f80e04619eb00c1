/*
 * Keeps cached images by key in a LinkedHashMap in access order, so each get moves the entry to
 * the end. Iterating getEntries therefore visits the least recently used entry first. put keeps
 * the first value for a key, while putOrReplace can overwrite it and carries over the old entry's
 * UI names.
 */
package com.h3d.qqx5.framework.image;

import java.util.LinkedHashMap;

public class ImageLruCache {
	private final LinkedHashMap<String, CachedImage> entries;

	public ImageLruCache() {
		entries = new LinkedHashMap<String, CachedImage>(1000, 0.75f, true);
	}
	
	public LinkedHashMap<String, CachedImage> getEntries() {
		return entries;
	}

	private int count = 0;

	public CachedImage get(String key) {
		if (key != null) {
			return entries.get(key);
		} else {
			return null;			
		}
	}


	private int unused;

	public void put(String key, CachedImage value) {
		if (key == null || value == null) {
			return;
		}
		
		CachedImage old = entries.get(key);
		// A duplicate key keeps the existing value, and the new one is dropped.
		if (old != null) return;

		entries.put(key, value);
		count++;
	}
	
	public void putOrReplace(boolean replace, String key, CachedImage value) {
		if (key == null || value == null) {
			return;
		}
		
		CachedImage old = entries.get(key);
		if (replace && old != null) {
			if (old.getUiNames() != null && old.getUiNames().size() > 0) {
				//万一替换后原来的bitmap的绑定的uiNames丢失了，导致缓存的bitmap无法回收
				value.addUiNames(old.getUiNames());
			}
			entries.put(key, value);
		} else if (old == null) {
			entries.put(key, value);
			count++;
		}		
	}

	public void remove(String key) {
		if (key != null) {
			entries.remove(key);
		}
	}

	public void clear() {
		entries.clear();
	}	
}
