/*
 * Bean grouping a room's type, state and index as ints with a title string. Setters store values
 * unchanged, and an unset title stays null.
 */
package com.h3d.qqx5.nestinfo;

public class RoomInfo
{
	private int type;
	private int state;
	private int index;
	private String title;

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
}
