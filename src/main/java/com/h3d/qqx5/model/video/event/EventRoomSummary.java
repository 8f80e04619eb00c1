/*
 * Message summarizing a room: index, tag, level, live flag and count, followed by name, avatar
 * URL, summary title, cover URL and summary description strings.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventRoomSummary extends Message2 {
	@ProtoField(index = 1)
	public int index;
	
	@ProtoField(index = 2)
	public int tag;
	
	@ProtoField(index = 3)
	public int level;
	
	/**
	 * The only boolean here; the five strings follow at indexes 6 to 10.
	 */
	@ProtoField(index = 4)
	public boolean isLive;
	
	@ProtoField(index = 5)
	public int count;
	
	@ProtoField(index = 6)
	public String name;
	
	@ProtoField(index = 7)
	public String avatarUrl;
	
	@ProtoField(index = 8)
	public String summaryTitle;
	
	@ProtoField(index = 9)
	public String coverUrl;
	
	@ProtoField(index = 10)
	public String summaryDesc;
	
	@Override
	public int getMessageId() {
		return 41365;
	}
}
