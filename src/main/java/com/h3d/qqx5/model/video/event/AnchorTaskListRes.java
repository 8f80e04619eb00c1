package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;
import com.h3d.qqx5.reward.RecvRewardInfo;

import java.util.ArrayList;

/**
 * Message 63014, the room's anchor task: what it asks (the panel's title), its rewards and whether
 * the player took it (an AnchorTaskState code).
 */
public class AnchorTaskListRes extends Message2 {
	@Override
	public int getMessageId() {
		return 63014;
	}

	@ProtoField(index = 1)
	public String title;
	@ProtoField(index = 2)
	public ArrayList<RecvRewardInfo> rewards;
	@ProtoField(index = 3)
	public int state;
}
