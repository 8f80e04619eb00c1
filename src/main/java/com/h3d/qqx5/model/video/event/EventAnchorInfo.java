/*
 * Message describing one anchor: id, gender, creation time, age, nickname and a nested
 * RoomDetailInfo.
 */
package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

public class EventAnchorInfo extends Message2 {
	
	@ProtoField(index = 1)
	public long anchorId;
	
	@ProtoField(index = 2)
	public int gender;
	
	@ProtoField(index = 3)
	public long createTime;
	
	@ProtoField(index = 4)
	public int age;
	
	@ProtoField(index = 5)
	public String nickname;
	
	/**
	 * RoomDetailInfo is not imported, so it resolves to a class in this same package.
	 */
	@ProtoField(index = 6)
	public RoomDetailInfo detail;
	
	@Override
	public int getMessageId() {
		return 38880;
	}

}
