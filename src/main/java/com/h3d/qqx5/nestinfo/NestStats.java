/*
 * Bean holding a sequence number, a count, a level and a start and end time. Every setter stores
 * its argument unchanged, with no check on range or on how the start and end values relate.
 */
package com.h3d.qqx5.nestinfo;

public class NestStats
{
	private long sequence;

	private int count;
	private long startTime;
	private int level;

	private long endTime;

	public long getSequence()
	{
		return sequence;
	}

	public void setSequence(long sequence)
	{
		this.sequence = sequence;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public long getStartTime()
	{
		return startTime;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}
	
	
}
