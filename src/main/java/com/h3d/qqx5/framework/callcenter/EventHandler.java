package com.h3d.qqx5.framework.callcenter;

import com.h3d.qqx5.framework.network.Message2;

/**
 * 收包接收接口
 * 
 */
public interface EventHandler {
	/**
	 * 使用统一接口传递事件
	 * 
	 * @param message
	 */
	void handleEvent(Message2 message);
}
