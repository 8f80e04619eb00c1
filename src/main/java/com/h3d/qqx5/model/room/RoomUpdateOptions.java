package com.h3d.qqx5.model.room;

/**
 * How the video module applies a new room member list: refreshAll replaces the whole list.
 */
public class RoomUpdateOptions
{
	private boolean refreshAll;

	public void setRefreshAll(boolean refreshAll)
	{
		this.refreshAll = refreshAll;
	}

	public boolean isRefreshAll()
	{
		return refreshAll;
	}
}
