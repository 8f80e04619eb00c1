/*
 * Message holding room settings: int mode, level, limit and priority, a name string and an enabled
 * flag, under indexes 1 to 6.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRoomSettings extends Message2 {
	@ProtoField(index = 1)
	public int mode;

	@ProtoField(index = 2)
	public int level;
	
	@ProtoField(index = 3)
	public int limit;	
	
	@ProtoField(index = 4)
	public String name;
	
	@ProtoField(index = 5)
	public boolean enabled;
	
	@ProtoField(index = 6)
	public int priority;
	
	@Override
	public int getMessageId() {
		return 62124;
	}
}
