/*
 * Static entry points that build the socket-backed connection and register message classes with
 * the id-to-class registry used to decode inbound frames.
 */
package com.h3d.qqx5.framework.network;

import com.h3d.qqx5.utils.Logger2;

public class NetUtil {
	
	public static Connection createConnection(NetListener listener) {
		
		return new NetConnection(listener);
	}
	
	public static void registerMessage(int clsid, Class<? extends Message2> type) {
		
		MessageRegistry.register(clsid, type);
	}
	
	public static void registerMessageType(Class<? extends Message2> type) {
		
		try {
			// Creates a throwaway instance only to read its id, so the class needs an accessible
			// no-argument constructor; on failure the type stays unregistered.
			MessageRegistry.register(type.newInstance().getMessageId(), type);
		} catch (InstantiationException e) {
			Logger2.error("NetUtil", "can't register message" + type);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			Logger2.error("NetUtil", "can't register message" + type);
			e.printStackTrace();
		}
	}	
}
