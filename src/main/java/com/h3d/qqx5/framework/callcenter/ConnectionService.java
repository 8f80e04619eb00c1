package com.h3d.qqx5.framework.callcenter;

import com.h3d.qqx5.framework.network.Message2;

/**
 * Same role as CallCenterInterface, but its listener type is CallCenter2.Listener, and CallCenter
 * does not implement it.
 */
public interface ConnectionService {

	/**
	 * 发送请求到服务器
	 * 
	 * @param pMessage
	 *            指定的事件信息
	 */
	int sendRequest(Message2 pMessage);

	/**
	 * 注册事件的处理到客户端
	 * 
	 * @param dwCLSID
	 *            指定事件的ID
	 * @param pEventHandler
	 *            指定事件的处理器
	 */
	void registerHandler(int dwCLSID, EventHandler pEventHandler);

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	void setStateListener(CallCenter2.Listener listener);

	/**
	 * 设置APP服务器的IP和端口
	 * 
	 * @param host
	 *            服务器的IP地址
	 * @param port
	 *            服务器的端口号
	 */
	void setServerAddress(String host, int port);
	
	/**
	 * 复位（清理）连接
	 */
	void reset();
}
