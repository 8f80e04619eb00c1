/*
 * Message carrying a tip's int type and level plus title and content strings.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRoomTip extends Message2{
	@ProtoField(index = 1)
	public int type;
	
	@ProtoField(index = 2)
	public int level;
	
	@ProtoField(index = 3)
	public String title;
	
	@ProtoField(index = 4)
	public String content;
	
	@Override
	public int getMessageId() {
		return 62128;
	}
}
