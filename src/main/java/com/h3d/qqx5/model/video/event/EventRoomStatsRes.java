/*
 * Response carrying int index, count, total, level and state plus long start and end times, which
 * sit at indexes 4 and 6.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRoomStatsRes extends Message2{
	@ProtoField(index = 1)
	public int index;
	
	@ProtoField(index = 2)
	public int count;
	
	@ProtoField(index = 3)
	public int total;
	
	@ProtoField(index = 4)
	public long startTime;
	
	@ProtoField(index = 5)
	public int level;
	
	@ProtoField(index = 6)
	public long endTime;
	
	@ProtoField(index = 7)
	public int state;
	
	@Override
	public int getMessageId() {
		return 62130;
	}
}
