package com.h3d.qqx5.model.activity;

/**
 * The room's current activity as the video module holds it; its members are the ones the module uses.
 */
public class CommonActivityInfo
{

	public void setFinished(boolean flag)
	{
	}

	public void setTimestamp(long id)
	{
	}

	public void setMode(int value)
	{
	}

	public void setPriority(int value)
	{
	}

	public void setTitle(String string)
	{
	}

	public void setActive(boolean flag)
	{
	}

	public void setIndex(int value)
	{
	}

	public void setCapacity(int value)
	{
	}

	public void setQueueSize(int value)
	{
	}

	public void setPosition(int value)
	{
	}
}
