package com.h3d.qqx5.framework.callcenter;

import com.h3d.qqx5.framework.network.Message2;

public interface EventDispatcher {
	/**
	 * CallCenter calls this on its Handler's Looper thread, one event at a time.
	 */
	void dispatchEvent(Message2 event);
	
	/**
	 * 注册事件的处理到客户端
	 * 
	 * @param clsid  指定事件的ID
	 * @param handler  指定事件的处理器
	 */
	void registerHandler(int clsid, EventHandler handler);
	
}
