package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * duration and perpetual are separate fields, and nothing here ties one to the other, so read both.
 */
public class ForbiddenTalkEvent extends Message2 {

	@ProtoField(index = 1)
	public String target;
	
	@ProtoField(index = 2)
	public String reason;
	
	@ProtoField(index = 3)
	public long duration;
	
	@ProtoField(index = 4)
	public boolean perpetual;
	
	@ProtoField(index = 5)
	public boolean notify;
	
	@Override
	public int getMessageId() {
		return 41104;
	}

	@ProtoField(index = 6)
	public boolean limitSpeech;

	@ProtoField(index = 7)
	public String playerName;

	@ProtoField(index = 8)
	public String adminId;
}
