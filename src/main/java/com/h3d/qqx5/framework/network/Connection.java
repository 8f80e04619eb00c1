/*
 * Declares the client connection contract: asynchronous connect with or without a ticket, sending
 * messages, periodic ticking and closing.
 */
package com.h3d.qqx5.framework.network;

public interface Connection {

	public void close();
	public boolean isConnected();
	public void connect(String address, int port);
	public void connectWithTicket(String address, int port, long acct, byte ticket[]);
	public void send(Message2 message);
	public void sendRaw(Message2 message);
	public void tick(long now);
}
