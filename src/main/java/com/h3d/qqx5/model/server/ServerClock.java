package com.h3d.qqx5.model.server;

/**
 * Server clock the video module keeps a reference to; its members are the ones the module uses.
 */
public class ServerClock
{

	public int getServerTime()
	{
		return 0;
	}
}
