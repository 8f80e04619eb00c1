package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Message 63065; its fields are the ones its callers read and write.
 */
public class MicQueueApplyReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63065;
	}

	@ProtoField(index = 1)
	public int roomId;

	@ProtoField(index = 2)
	public long playerId;

	@ProtoField(index = 3)
	public long targetId;

	@ProtoField(index = 4)
	public int position;

	@ProtoField(index = 5)
	public boolean cancel;
}
