package com.h3d.qqx5.framework.callcenter;

import com.h3d.qqx5.framework.network.Message2;

public interface CallCenterInterface {

	public final static int STATE_IDLE = 0;
	public final static int STATE_ACTIVE = 1;
	public final static int STATE_PENDING = 2;
	public final static int STATE_CLOSED = 3;

	/**
	 * 发送请求到服务器
	 * 
	 * @param message
	 *            指定的事件信息
	 */
	public abstract int sendRequest(Message2 message);

	/**
	 * 注册事件的处理到客户端
	 * 
	 * @param dwCLSID
	 *            指定事件的ID
	 * @param pEventHandler
	 *            指定事件的处理器
	 */
	public abstract void registerHandler(int dwCLSID, EventHandler pEventHandler);

	public abstract void setListener(CallCenter.Listener listener);

	/**
	 * 异常终止连接
	 * 
	 * @param ex
	 *            终止连接的异常信息
	 * 
	 */
	public abstract void onDisconnected(final Exception ex);

	/**
	 * 设置APP服务器的IP和端口
	 * 
	 * @param serverIp
	 *            服务器的IP地址
	 * @param serverPort
	 *            服务器的端口号
	 */
	public abstract void setServerAddress(String serverIp, int serverPort);

	public abstract void setReady(boolean bReady);

	/**
	 * The extraFlag from the last init response with res 0; it stays 0 until such a response
	 * arrives.
	 */
	public abstract int getServerFlags();

	public abstract void setInRoom(boolean bInRoom);

	/**
	 * Like sendRequest, but it skips the init handshake. In CallCenter it returns 0 when sent or
	 * queued, and 1 on failure.
	 */
	public abstract int sendRawRequest(Message2 message);

	/**
	 * 设置静音
	 * 
	 * @param mute
	 */
	public abstract void setMuted(boolean mute);

	/**
	 * 判断socket连接是否有效
	 */
	public abstract boolean isSessionValid();

	/**
	 * 终止连接
	 */
	public abstract void disconnect();

	/**
	 * 设置视频隐藏标记
	 * 
	 * @param hidden
	 *            视频是否被隐藏
	 */
	public abstract void setHidden(boolean hidden);

	public abstract boolean isRoomPending();

	/**
	 * 用户登出时关闭
	 */
	public abstract void resetOnLogout();

	/**
	 * CallCenter calls this before every outgoing packet and on connect.
	 */
	public abstract void onSendReady();

	default int getType()
	{
		return 0;
	}
}
