/*
 * Keeps ChannelInfo2 objects in a HashMap keyed by integer id. put stores only the first object
 * given for an id, get returns it or null when absent, and clear empties the map.
 */
package com.h3d.qqx5.model.video.cache;

import com.h3d.qqx5.anchor.ChannelInfo2;

import java.util.HashMap;
import java.util.Map;

public class VideoObjectCache{
	/*
	 * 缓存内容
	 */
	private Map<Integer, ChannelInfo2>  items;

	public VideoObjectCache() {
		items = new HashMap<Integer, ChannelInfo2> ();
	}

	/**
	 * 通过id取得缓存对象，没有缓存时返回null
	 * @param id
	 */
	public ChannelInfo2 get(int id){
		ChannelInfo2 object = items.get(id);
		if(object == null){
			return null;
		}else{
			return object;
		}
	}
	
	/**
	 * 缓存对象，已有同id的对象时不覆盖
	 * @param id
	 * @param object
	 */
	public boolean put(Integer id, ChannelInfo2 object) {
		// An id already present keeps its old object, and put returns true in both branches.
		if (items.containsKey(id))
		{
			return true;
		}
		else
		{
			items.put(id, object);

			return true;
		}
		
	}

	public void clear() {
		items.clear();
	}

	
}
