/*
 * Maps numeric message ids to message classes so incoming frames can become objects; create
 * returns null for unknown ids or failed instantiation.
 */
package com.h3d.qqx5.framework.network;

import com.h3d.qqx5.framework.video.event.RoomProxyWrapEvent;

import java.util.HashMap;

public class MessageRegistry {
	
	private static HashMap<Integer, Class<? extends Message2>> registry = new HashMap<Integer, Class<? extends Message2>>();	
	/**
	 * Running registerAll during static initialization puts the wrapper event in the map before
	 * any create call can look it up.
	 */
	private static int initialized = registerAll();
	
	public static void register(int clsid, Class<? extends Message2> type){
		registry.put(clsid, type);
	}
	
	public static Message2 create(int clsid) {
		
		Class<? extends Message2> type = registry.get(clsid);
		if (type == null)
			return null;
		
		try {
			return type.newInstance();
		} catch (InstantiationException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
	
	private static int registerAll(){
	    register(40113, RoomProxyWrapEvent.class);
		return 0;
	}
}
