/*
 * Callbacks a connection raises on connect success or failure, on each inbound message and on
 * disconnect.
 */
package com.h3d.qqx5.framework.network;

public interface NetListener {
	
	public void onConnected();
	public void onConnectFailed(Exception e);
	public void onMessage(Message2 message);
	public void onDisconnected(Exception e);
}
