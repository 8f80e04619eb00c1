/*
 * Message giving a stick activity type as a plain int, along with two room-level records.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventLuckyStickInfo extends Message2{
	
	public enum LuckyStickType{
		EBLT_NULL,			//无活动
		EBLT_LUCKYSTICK,	//点金棒
		EBLT_FAIRYSTICK;	//仙女魔法棒
	}
	
	@ProtoField(index = 1)
	public int type;
	
	@ProtoField(index = 2)
	public RoomLevelInfo stick;
	
	@Override
	public int getMessageId() {
		return 41537;
	}

	/**
	 * Names the anchor package's RoomLevelInfo, whereas the stick field's unqualified
	 * RoomLevelInfo is this package's class.
	 */
	@ProtoField(index = 3)
	public com.h3d.qqx5.anchor.RoomLevelInfo roomLevelInfo;
}
