/*
 * Server ip and port; the ProtoField indexes 1 and 2 set each field's position.
 */
package com.h3d.qqx5.model.common;

import com.h3d.qqx5.framework.network.ProtoField;

public class ServerAddress
{
	@ProtoField(index=1)
	public String ip = "";
	@ProtoField(index=2)
	public int port = 0;

	@Override
	public String toString()
	{
		return "ServerAddress [ip=" + ip + ", port=" + port + "]";
	}
}
