package com.h3d.qqx5.model.video.event;

import com.h3d.qqx5.framework.network.Message2;
import com.h3d.qqx5.framework.network.ProtoField;

/**
 * Message 63011; its fields are the ones its callers read and write.
 */
public class AnchorStateReplyReq extends Message2 {
	@Override
	public int getMessageId() {
		return 63011;
	}

	@ProtoField(index = 1)
	public long anchorId;

	@ProtoField(index = 2)
	public int stateId;

	@ProtoField(index = 3)
	public int reply;
}
